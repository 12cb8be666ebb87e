/*
 * Maps the JSON payload of an order response onto OrderInfo with the Gson instance from
 * GeneralApiImpl. The callback goes to the base converter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.OrderInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class OrderInfoConverter(callback: RespDataCallback<OrderInfo>, private val api: GeneralApiImpl) :
    RespDataConverter<OrderInfo>(callback) {

    override fun convert(json: String): OrderInfo? {
        return api.gson().fromJson(json, OrderInfo::class.java)
    }
}
