/*
 * Handles a fetched user profile. On success with data, it sends auditor info when an auditor is
 * logged in and the username is not blank. It then swaps the user inside the stored login response
 * and saves that response back. Afterwards the caller gets the original result unchanged.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Response

internal class UserInfoInnerCallback(
    private val api: GeneralApiImpl,
    private val callback: RespDataCallback<UserInfo>?,
) : RespDataCallback<UserInfo> {
    override fun onResponse(success: Boolean, code: Int, msg: String, respData: UserInfo?) {
        // A stored login response is required here, or the !! throws. Only a returned user
        // replaces the stored userInfo.
        if (success && respData != null) {
            // 审核员已登录且用户名不为空时, 通知审核员信息
            if (api.isAuditorLoggedIn()) {
                if (!respData.username.isNullOrBlank()) {
                    api.notifyAuditorInfo(respData.username!!, null)
                }
            }
            val resp = AppUtils.getLoginRespData()
            resp!!.userInfo = respData
            AppUtils.saveLoginRespData(resp)
        }
        // This is also reached on failure or missing data, so the optional caller gets every
        // result exactly as received.
        callback?.onResponse(success, code, msg, respData)
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }
}
