package galbedex.lib.net.impl

import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Response

internal class UserInfoInnerCallback(
    private val api: GeneralApiImpl,
    private val callback: RespDataCallback<UserInfo>,
) : RespDataCallback<UserInfo> {

    override fun onResponse(success: Boolean, code: Int, msg: String, info: UserInfo?) {
        if (info != null) {
            // 审核员已登录且用户名不为空时, 通知审核员信息
            if (api.isAuditorLoggedIn()) {
                if (!info.username.isNullOrBlank()) {
                    api.notifyAuditorInfo(info.username!!, null)
                }
            }

            // The whole login data is saved back with the new userInfo.
            val loginResp = AppUtils.getLoginRespData()
            loginResp?.userInfo = info
            AppUtils.saveLoginRespData(loginResp!!)
        }

        // Caller is notified after caching, and also when info is null.
        callback.onResponse(success, code, msg, info)
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }
}
