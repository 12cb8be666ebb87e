/*
 * Handles the server reply to a third-party login. On success, an account whose username passes
 * the phone-number check goes to the main screen with auto-login on, and the login screen is
 * finished; any other account is sent to the phone-binding screen. On failure, the server message
 * is shown as a toast, and every branch dismisses the progress dialog.
 */
package xyz.talvenor.shakeshare.ui.login

import android.content.Intent
import app.dialog.ActivityDialogHelper
import cn.wandersnail.commons.util.ToastUtils
import com.github.pelrivio.login.LoginUtil
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.utils.ActivityNavigator

class LoginResponseCallback(
    private val dialog: ActivityDialogHelper,
    private val activity: LoginActivity
) : RespDataCallback<LoginResp> {
    override fun onResponse(success: Boolean, code: Int, msg: String, resp: LoginResp?) {
        if (success) {
            val username = resp?.userInfo?.username
            if (AppUtils.isPhoneNumRight(username, false)) {
                MKMP.getInstance().getMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, true)
                dialog.dismiss()
                ActivityNavigator.openMain(activity)
                activity.finish()
            } else {
                // This branch leaves LoginActivity unfinished and the auto-login flag off; binding
                // the phone later turns it on.
                dialog.dismiss()
                ActivityNavigator.startActivity(
                    activity,
                    Intent(
                        activity,
                        BindPhoneActivity::class.java
                    )
                )
            }
        } else {
            dialog.dismiss()
            ToastUtils.showShort(msg)
        }
    }
}
