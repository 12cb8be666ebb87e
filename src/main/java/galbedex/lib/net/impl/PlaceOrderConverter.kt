/*
 * Parses the order-placement JSON into PaymentData with GeneralApiImpl's shared Gson instance, for
 * the callback given to the converter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.PaymentData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class PlaceOrderConverter(
    callback: RespDataCallback<PaymentData>,
    private val impl: GeneralApiImpl,
) : RespDataConverter<PaymentData>(callback) {
    override fun convert(json: String): PaymentData? {
        return impl.gson().fromJson(json, PaymentData::class.java)
    }
}
