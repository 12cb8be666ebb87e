/*
 * Parses a JSON array of refund requests into a List<RefundRequest> with the Gson instance from
 * GeneralApiImpl.
 */
package galbedex.lib.net.impl

import com.google.gson.reflect.TypeToken
import galbedex.lib.entity.RefundRequest
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class RefundRequestListConverter(
    callback: RespDataCallback<List<RefundRequest>>,
    private val api: GeneralApiImpl
) : RespDataConverter<List<RefundRequest>>(callback) {

    override fun convert(json: String): List<RefundRequest>? {
        // The anonymous TypeToken keeps the element type that erasure drops, so Gson builds
        // RefundRequest items rather than maps.
        return api.gson().fromJson(json, object : TypeToken<List<RefundRequest>>() {}.type)
    }
}
