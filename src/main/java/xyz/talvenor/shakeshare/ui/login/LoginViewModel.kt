/*
 * Drives a phone-and-password login screen with an optional SMS verification step, exposing form
 * state and results as LiveData. checkVerifyCodeRequired asks the server, per phone number,
 * whether a code is needed and caches the answer. updateSubmitEnabled combines that answer with
 * field validity. submit validates the form, then either logs in directly or first submits the SMS
 * code; the SMS event handler, registered in onCreate and removed in onDestroy, calls doLogin once
 * verification succeeds. A timer reads the last send time from MMKV to drive the 60-second resend
 * countdown and the flag that gates sendVerificationCode.
 */
package xyz.talvenor.shakeshare.ui.login

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.commons.base.entity.AbstractTimer
import com.github.commons.util.ToastUtils
import com.github.pelrivio.login.LoginUtil
import com.github.pelrivio.login.SmsCallback
import com.github.pelrivio.login.SmsVerifyHelper
import com.mob.MobSDK
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.PreLoginCheckResult
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.utils.Util

class LoginViewModel : BaseViewModel() {

    val countdownText = MutableLiveData<String>()
    val verifyCode = MutableLiveData<String>()
    val codeSending = MutableLiveData<Boolean>()
    val verifyCodeRequired = MutableLiveData(false)
    val preLoginChecking = MutableLiveData(false)
    val agreedToTerms = MutableLiveData(false)
    /**
     * Maps a phone number to the server's answer on whether it needs a code; only successful
     * checks are stored, so failed ones are retried.
     */
    private val verifyCodeCache = HashMap<String, Boolean>()
    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val loginInProgress = MutableLiveData<Boolean>()
    val loginSuccessEvent = MutableLiveData<Event<Unit>>()
    val submitEnabled = MutableLiveData(false)

    private val countdownTimer = CountdownTimer()
    /**
     * Starts false, so sendVerificationCode does nothing until the first timer tick has set it.
     */
    private var canResend = false
    private val smsEventHandler = SmsEventHandler()

    override fun onCreate(owner: LifecycleOwner) {
        countdownTimer.start(0, 1000)
        SMSSDK.registerEventHandler(smsEventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        countdownTimer.stop()
        SMSSDK.unregisterEventHandler(smsEventHandler)
    }

    private inner class CountdownTimer : AbstractTimer(true) {
        override fun onTick() {
            // With no stored time, MMKV's decodeLong returns 0, so the interval is huge and
            // resending is allowed.
            val lastSendTime =
                MyApplication.getInstance().getMmkv().decodeLong(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME)
            val interval = (System.currentTimeMillis() - lastSendTime) / 1000
            // Example: a code sent 45 s ago gives interval 45, so canResend is false and the text
            // shows "15"; from 60 s on, resending is allowed and the label text returns.
            canResend = interval >= 60
            countdownText.setValue(if (interval >= 60) "获取验证码" else (60 - interval).toString())
        }
    }

    /**
     * 提交登录。
     * 需先勾选同意，手机号与密码非空，需要短信验证时验证码非空；
     * 需要短信验证时先提交验证码，验证通过后再登录。
     */
    fun submit() {
        if (agreedToTerms.value != true) {
            ToastUtils.show("请先勾选同意后再登录")
            return
        }
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            ToastUtils.show("请输入密码")
            return
        }
        if (verifyCodeRequired.value == true && TextUtils.isEmpty(verifyCode.value)) {
            ToastUtils.show("请输入验证码")
            return
        }

        // Cleared again in doLogin's callback or, on the SMS path, in onVerifyFail.
        loginInProgress.value = true
        if (verifyCodeRequired.value == true) {
            // The outcome arrives asynchronously through SmsEventHandler, whose onVerifySuccess
            // goes on to doLogin.
            SMSSDK.submitVerificationCode("86", phone.value!!, verifyCode.value!!)
        } else {
            doLogin()
        }
    }

    /**
     * 使用手机号和密码登录。
     */
    private fun doLogin() {
        MKMP.getInstance().api().loginByPassword(
            phone.value!!,
            password.value!!,
            true,
            object : RespDataCallback<LoginResp> {
                override fun onResponse(
                    success: Boolean,
                    errorCode: Int,
                    msg: String,
                    data: LoginResp?
                ) {
                    if (success) {
                        MyApplication.getInstance().getMmkv().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, true)
                        // Progress is cleared and the one-shot success event fired only after
                        // handleLoginSuccess runs this block.
                        Util.handleLoginSuccess {
                            loginInProgress.value = false
                            loginSuccessEvent.value = Event(Unit)
                        }
                    } else {
                        loginInProgress.value = false
                        ToastUtils.show(msg)
                    }
                }
            })
    }

    /**
     * 重新计算主按钮是否可用并写入 LiveData。
     * 条件：预登录检查未在进行、手机号格式正确、密码非空，且需要验证码时验证码非空。
     */
    fun updateSubmitEnabled() {
        val enabled = preLoginChecking.value != true
                && AppUtils.isPhoneNumRight(phone.value)
                && !TextUtils.isEmpty(password.value)
                && (!verifyCodeRequired.value!! || !TextUtils.isEmpty(verifyCode.value))
        submitEnabled.value = enabled
    }

    /**
     * 预登录检查：查询该手机号登录是否需要短信验证码，并按手机号缓存结果，避免重复请求。
     */
    fun checkVerifyCodeRequired() {
        val phoneNumber = phone.value!!

        val cached = verifyCodeCache[phoneNumber]
        if (cached != null) {
            verifyCodeRequired.value = cached
            return
        }

        // Reset before the request so an answer for a previous number does not linger. Nothing
        // here calls updateSubmitEnabled, so callers must call it to refresh the button.
        verifyCodeRequired.value = false
        preLoginChecking.value = true
        MKMP.getInstance().api().preLoginCheck(phoneNumber, object : RespDataCallback<PreLoginCheckResult> {
            override fun onResponse(
                success: Boolean,
                errorCode: Int,
                msg: String,
                data: PreLoginCheckResult?
            ) {
                preLoginChecking.value = false
                if (success && data != null) {
                    verifyCodeRequired.value = data.verifyCodeRequired
                    verifyCodeCache[phoneNumber] = data.verifyCodeRequired!!
                }
            }
        })
    }

    /**
     * 调用 MobSDK 发送短信验证码，与预登录无关。
     */
    fun sendVerificationCode() {
        if (!canResend) {
            return
        }
        if (AppUtils.isPhoneNumRight(phone.value)) {
            codeSending.value = true
            // With an empty zone the two-argument overload is used; otherwise the zone is passed
            // as well.
            val zone = SmsVerifyHelper.getZone(MobSDK.getAppkey())
            if (TextUtils.isEmpty(zone)) {
                SMSSDK.getVerificationCode("86", phone.value)
            } else{
                SMSSDK.getVerificationCode(zone, "86", phone.value)
            }
        } else {
            ToastUtils.show("手机号格式错误")
        }
    }

    private inner class SmsEventHandler : EventHandler() {

        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // Each SDK event is handed to SmsVerifyHelper together with a new listener that maps
            // its outcome onto this view model's state.
            SmsVerifyHelper.afterEvent(event, result, data, SmsEventListener())
        }

        private inner class SmsEventListener : SmsCallback {
            override fun onSendFinished() {
                codeSending.value = false
            }

            override fun onVerifySuccess() {
                doLogin()
            }

            override fun onVerifyFail() {
                loginInProgress.value = false
            }

            /**
             * The stored time feeds CountdownTimer, which starts the 60-second resend lockout from
             * this moment.
             */
            override fun onCodeSent() {
                MyApplication.getInstance().getMmkv()
                    .encode(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME, System.currentTimeMillis())
            }

            override fun getSubmitCodeEvent(): Int {
                return 3
            }

            override fun getCompleteResult(): Int {
                return -1
            }

            override fun getGetCodeEvent(): Int {
                return 2
            }
        }
    }
}
