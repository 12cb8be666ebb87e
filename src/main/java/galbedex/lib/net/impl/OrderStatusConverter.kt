/*
 * Hands the order status payload to the callback unchanged, as a String, without any JSON parsing.
 */
package galbedex.lib.net.impl

import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class OrderStatusConverter(callback: RespDataCallback<String>) : RespDataConverter<String>(callback) {

    override fun convert(json: String): String {
        return json
    }

}
