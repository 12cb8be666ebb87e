/*
 * Passes logout results and raw responses to an optional caller callback. When the logout
 * succeeded, it clears the stored login data first, so the caller already sees the cleared state.
 */
package galbedex.lib.net.impl

import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Response

internal class LogoutCallback(
    private val callback: SimpleRespCallback?
): SimpleRespCallback {
    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onResponse(success: Boolean, code: Int, msg: String) {
        if (success) {
            AppUtils.clearLoginRespData()
        }
        callback?.onResponse(success, code, msg)
    }
}
