/*
 * Wraps a result callback for a token check and reduces the reply to a boolean. Unless it was
 * created for checking only, a failure is treated as a forced logout, and an action string is
 * posted on EventBus before the result is reported.
 */
package galbedex.lib.net.impl

import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.net.callback.SimpleRespCallback

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

/**
 * 检查Token是否过期的回调
 */
internal class CheckTokenExpiresCallback(
    private val checkOnly: Boolean,
    private val callback: ResultCallback?
) : SimpleRespCallback {
    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onResponse(success: Boolean, code: Int, msg: String) {
        //非仅检查情况下，失败时认为账号退出了
        if (!success && !checkOnly) {
            EventBus.getDefault().post("galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE")
        }
        // code and msg are dropped here; only the success flag reaches the caller.
        callback?.onResult(success)
    }
}
