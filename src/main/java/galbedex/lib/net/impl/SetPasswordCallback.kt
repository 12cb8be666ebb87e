package galbedex.lib.net.impl

import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Response

internal class SetPasswordCallback(private val callback: SimpleRespCallback) :
    SimpleRespCallback {

    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    /**
     * On success, cached user info is marked and saved before the wrapped callback runs, so it
     * reads the new value.
     */
    override fun onResponse(success: Boolean, code: Int, msg: String) {
        // 更新本地保存的用户信息里hasPassword字段的值
        if (success) AppUtils.getLoginRespData()?.let {
            it.userInfo?.apply {
                hasPassword = true
                AppUtils.saveLoginRespData(it)
            }
        }

        // Forwarded whether or not login data was cached.
        callback.onResponse(success, code, msg)
    }
}
