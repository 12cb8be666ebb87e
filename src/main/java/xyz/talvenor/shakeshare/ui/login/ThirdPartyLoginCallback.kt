/*
 * Receives the outcome of a QQ, WeChat or DouYin sign-in and, on success, sends the platform's
 * user info to the matching server login call. It passes LoginResponseCallback along so that
 * callback finishes the flow and dismisses the dialog. On cancel or error, it only dismisses the
 * dialog and shows a toast.
 */
package xyz.talvenor.shakeshare.ui.login

import cn.wandersnail.commons.util.ToastUtils
import com.github.authpay.auth.LoginCallback
import app.dialog.ActivityDialogHelper
import galbedex.lib.MKMP
import galbedex.lib.entity.DouYinLoginReq
import galbedex.lib.entity.OpenPlatformUserInfo
import galbedex.lib.entity.TencentLoginReq
import xyz.talvenor.shakeshare.MyApplication

class ThirdPartyLoginCallback(
    private val dialog: ActivityDialogHelper,
    private val responseCallback: LoginResponseCallback,
) : LoginCallback {
    override fun onCancel(loginType: String) {
        dialog.dismiss()
        ToastUtils.showShort("登录取消")
    }

    override fun onError(loginType: String, errorCode: Int, message: String?) {
        dialog.dismiss()
        ToastUtils.showShort("登录失败")
    }

    override fun onSuccess(loginType: String, info: OpenPlatformUserInfo) {
        // The cast must match the platform: QQ and WeChat must supply a TencentLoginReq and DouYin
        // a DouYinLoginReq, or the cast throws ClassCastException. For WeChat, the open id is
        // stored on the application before the server call.
        when (loginType) {
            "qq" -> {
                MKMP.getInstance().api().loginByQQ(info as TencentLoginReq, responseCallback)
            }

            "weixin" -> {
                info as TencentLoginReq
                MyApplication.getInstance().setWxOpenId(info.openId)
                MKMP.getInstance().api().loginByWeiXin(info, responseCallback)
            }

            "douyin" -> {
                MKMP.getInstance()
                    .api().loginByDouYin(info as DouYinLoginReq, responseCallback)
            }
        }
    }
}
