/*
 * Holds the account screen's state as LiveData and runs the two ways of ending the session.
 * deleteAccount clears local login state, asks the server to delete the account and posts the
 * outcome as an Event on logoutEvent; logout clears state and returns to login with no server
 * call.
 */
package xyz.talvenor.shakeshare.ui.mine

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.github.pelrivio.login.LoginUtil

import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.utils.ActivityNavigator
import xyz.talvenor.shakeshare.utils.AppConfigManager

class MineViewModel : BaseViewModel() {
    /** 展示用的用户名称 */
    val displayName = MutableLiveData<String?>()
    val vip = MutableLiveData<Boolean>()
    val logoutEvent = MutableLiveData<Event<Boolean>>()
    val icpApp = MutableLiveData<String?>()

    /**
     * Starting values until MineFragment overwrites displayName and vip; icpApp falls back to an
     * empty string when the app info or its field is null.
     */
    init {
        displayName.value = AppConfigManager.maskPhoneNumber(AppUtils.getUsername())
        vip.value = AppUtils.isVip()
        icpApp.value = AppUtils.getAppInfo()?.icpApp ?: ""
    }

    fun deleteAccount() {
        // Local logout runs before the request, so it happens whatever the server answers.
        MyApplication.getInstance().onLogout()
        MKMP.getInstance().api().deleteAccount(object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    // Third-party login state is cleared only after the server reports success.
                    LoginUtil.logout()
                    logoutEvent.value = Event(true)
                } else {
                    logoutEvent.value = Event(false)
                }
            }
        })
    }

    /**
     * Purely local: opens the login screen, then finishes the given activity.
     */
    fun logout(activity: Activity) {
        MyApplication.getInstance().onLogout()
        LoginUtil.logout()
        ActivityNavigator.openLogin(activity)
        activity.finish()
    }
}
