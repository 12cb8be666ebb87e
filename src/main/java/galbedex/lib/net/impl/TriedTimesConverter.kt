/*
 * Reads the payload as a bare integer count. Non-numeric text such as "3x" makes toInt throw
 * NumberFormatException.
 */
package galbedex.lib.net.impl

import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class TriedTimesConverter(callback: RespDataCallback<Int>) : RespDataConverter<Int>(callback) {

    override fun convert(json: String): Int {
        return json.toInt()
    }
}
