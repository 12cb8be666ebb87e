package galbedex.lib.net.callback

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Reports the outcome of a request that returns no data.
 */
fun interface RespCallback {

    fun onResponse(success: Boolean, code: Int, msg: String)

    /**
     * The raw HTTP response, before it is parsed.
     */
    fun onOriginResponse(response: Response<ResponseBody>) {}
}
