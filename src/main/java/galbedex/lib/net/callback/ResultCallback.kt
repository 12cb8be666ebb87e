/*
 * Reports only success or failure; onOriginResponse does nothing unless overridden.
 */
package galbedex.lib.net.callback

import okhttp3.ResponseBody
import retrofit2.Response

fun interface ResultCallback {
    fun onResult(success: Boolean)

    fun onOriginResponse(response: Response<ResponseBody>) {}
}
