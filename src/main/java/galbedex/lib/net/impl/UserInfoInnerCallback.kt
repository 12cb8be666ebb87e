package galbedex.lib.net.impl

import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.v_2

internal class UserInfoInnerCallback(
    private val callback: RespDataCallback<UserInfo>?,
) : RespDataCallback<UserInfo> {
    override fun onResponse(success: Boolean, code: Int, msg: String, respData: UserInfo?) {
        // A stored login response is required here, or the !! throws. A null respData clears the
        // stored userInfo.
        if (success) {
            val resp = AppUtils.getLoginRespData()
            resp!!.userInfo = respData
            AppUtils.saveLoginRespData(resp)
        }
        callback?.onResponse(success, code, msg, respData)
    }

    override fun onOriginResponse(response: v_2<ResponseBody?,>) {
        callback?.onOriginResponse(response)
    }
}
