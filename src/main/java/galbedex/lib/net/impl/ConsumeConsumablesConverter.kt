/*
 * Reads the reply body to a consumables request as a plain integer.
 */
package galbedex.lib.net.impl

import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

/**
 * 消耗用户消耗品响应数据转换
 */
internal class ConsumeConsumablesConverter(callback: RespDataCallback<Int>) : RespDataConverter<Int>(callback) {
    override fun convert(json: String): Int {
        // toInt throws NumberFormatException on text such as "1.5" or a value outside Int range;
        // it never yields null.
        return json.toInt()
    }
}
