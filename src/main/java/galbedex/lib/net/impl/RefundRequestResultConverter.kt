/*
 * Converts the JSON result of a refund request into RefundRequestResult with the Gson instance
 * from GeneralApiImpl, for the callback passed to the base converter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.RefundRequestResult
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class RefundRequestResultConverter(callback: RespDataCallback<RefundRequestResult>, private val api: GeneralApiImpl) :
    RespDataConverter<RefundRequestResult>(callback) {

    override fun convert(json: String): RefundRequestResult? {
        // Nullable because Gson yields null when the payload is empty.
        return api.gson().fromJson(json, RefundRequestResult::class.java)
    }
}
