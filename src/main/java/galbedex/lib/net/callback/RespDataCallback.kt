/*
 * Reports an outcome plus nullable typed data; onOriginResponse defaults to doing nothing.
 */
package galbedex.lib.net.callback

import okhttp3.ResponseBody
import retrofit2.Response

fun interface RespDataCallback<T> {

    fun onResponse(success: Boolean, code: Int, msg: String, data: T?)

    fun onOriginResponse(response: Response<ResponseBody>) {}
}
