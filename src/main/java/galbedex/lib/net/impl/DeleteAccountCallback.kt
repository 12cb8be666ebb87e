/*
 * Wraps an account-deletion callback so that stored login data is cleared on success before the
 * caller hears the result. Raw responses go straight through.
 */
package galbedex.lib.net.impl

import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * 注销账户成功后，清除登录数据
 */
internal class DeleteAccountCallback(
    private val callback: SimpleRespCallback?
) : SimpleRespCallback {
    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onResponse(success: Boolean, code: Int, msg: String) {
        // On failure the stored login data is left as it was.
        if (success) {
            AppUtils.clearLoginRespData()
        }
        // The caller is notified after clearing, so it already sees the logged-out state.
        callback?.onResponse(success, code, msg)
    }
}
