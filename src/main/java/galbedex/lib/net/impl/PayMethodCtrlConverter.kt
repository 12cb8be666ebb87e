/*
 * Parses a JSON array of payment method controls into a List of PayMethodCtrl. The type token
 * gives Gson the generic list type, which a plain class literal cannot express.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.PayMethodCtrl
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class PayMethodCtrlConverter(
    callback: RespDataCallback<List<PayMethodCtrl>>,
    private val impl: GeneralApiImpl,
) : RespDataConverter<List<PayMethodCtrl>>(callback) {
    override fun convert(json: String): List<PayMethodCtrl>? {
        return impl.gson().fromJson(json, PayMethodCtrlTypeToken().type)
    }
}
