/*
 * Reads the payload as a bare number for a Long callback. Text such as "12a" makes toLong throw
 * NumberFormatException.
 */
package galbedex.lib.net.impl

import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class RandomPostponeVipConverter(callback: RespDataCallback<Long>) : RespDataConverter<Long>(callback) {

    override fun convert(json: String): Long {
        return json.toLong()
    }
}
