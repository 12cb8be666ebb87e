/*
 * Drives a phone-binding screen: the code asks the server whether the entered number needs an SMS
 * code, sends and checks that code through SMSSDK when it does, and then calls the bind API. A
 * timer reads the last send time from MMKV on each tick to set the resend countdown text and
 * whether sendVerifyCode may run. The timer and the SMS event handler are started in onCreate and
 * released in onDestroy, so sending and checking codes only work between those two calls. A
 * confirmed SMS code leads into bindPhone, whose success turns on auto-login and posts
 * bindSuccess.
 */
package xyz.talvenor.shakeshare.ui.login

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import cn.wandersnail.commons.util.ToastUtils
import com.github.commons.base.entity.AbstractTimer
import com.github.pelrivio.login.LoginUtil
import com.github.pelrivio.login.SmsEventCallback
import com.mob.MobSDK
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.PreLoginCheckResult
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.MyApplication

class BindPhoneViewModel : BaseViewModel() {
    /**
     * Starts false, so sendVerifyCode does nothing until the first onTick() run has checked the last
     * send time.
     */
    private var canResend = false
    /**
     * Holds either the seconds left before a resend is allowed, as text, or the prompt label once
     * 60 seconds have passed.
     */
    val sendCodeText = MutableLiveData<String>()

    val phone = MutableLiveData<String>()
    val verifyCode = MutableLiveData<String>()
    val submitEnabled = MutableLiveData(false)
    val phoneChecking = MutableLiveData(false)
    val verifyCodeRequired = MutableLiveData(false)

    /**
     * Maps a phone number to the server's verifyCodeRequired answer, so checkPreLogin asks the
     * server at most once per number for as long as this view model lives.
     */
    private val verifyCodeRequiredCache = HashMap<String, Boolean>()
    val codeSending = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val bindSuccess = MutableLiveData<Event<Unit>>()

    private val sendCodeTimer = SendCodeTimer()

    private inner class SendCodeTimer : AbstractTimer(true) {
        override fun onTick() {
            // Example: if the last send was 25,400 ms ago, integer division gives sec = 25, so
            // canResend is false and the text shows 35; at 60 or more seconds the prompt label
            // returns.
            val last = MyApplication.getInstance().getMMKV().decodeLong(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME)
            val diff = System.currentTimeMillis() - last
            val sec = diff / 1000
            canResend = sec >= 60
            sendCodeText.value = if (sec >= 60) "获取验证码" else (60 - sec).toString()
        }
    }

    /**
     * Forwards each SMSSDK event to SmsEventHandler, along with callbacks that clear the loading
     * flags and, on success, either record the send time or go on to bind.
     */
    private val smsEventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            SmsEventHandler.handleEvent(
                event,
                result,
                data,
                object : SmsEventCallback {
                    override fun onSubmitCodeFinished() {
                        loading.value = false
                    }

                    override fun onGetCodeFinished() {
                        codeSending.value = false
                    }

                    // SMSSDK codes: 3 = submit code event, -1 = complete result, 2 = get code event
                    override fun submitCodeEvent() = 3

                    override fun onSubmitCodeSuccess() {
                        bindPhone()
                    }

                    override fun completeResult(): Int = -1

                    override fun getCodeEvent() = 2

                    override fun onGetCodeSuccess() {
                        // Storing the send time here makes the next tick restart the 60-second
                        // countdown, which also blocks sendVerifyCode until it runs out.
                        MyApplication.getInstance().getMMKV().encode(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME, System.currentTimeMillis())
                    }
                }
            )
        }
    }

    /**
     * Reads phone.value with !!, so it must only run after a number is entered; submit checks this
     * before its direct call. Both outcomes clear loading, but only success sets the auto-login
     * flag and posts a new Event to the screen.
     */
    private fun bindPhone() {
        loading.value = true
        MKMP.getInstance().api().bindPhone(phone.value!!, null, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    MKMP.getInstance().getMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, true)
                    loading.value = false
                    bindSuccess.value = Event(Unit)
                } else {
                    loading.value = false
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    fun updateSubmitState() {
        // Submit is enabled only when no pre-login check is pending, the number passes the format
        // check, and, if a code is required, one has been typed.
        submitEnabled.value = phoneChecking.value != true && AppUtils.isPhoneNumRight(
            phone.value,
            true
        ) && !(verifyCodeRequired.value!! && TextUtils.isEmpty(verifyCode.value))
    }

    fun submit() {
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (verifyCodeRequired.value == true && TextUtils.isEmpty(verifyCode.value)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        // When a code is required, binding waits until SMSSDK reports the code as accepted through
        // onSubmitCodeSuccess; otherwise it binds at once.
        if (verifyCodeRequired.value == true) {
            loading.value = true
            SMSSDK.submitVerificationCode("86", phone.value!!, verifyCode.value!!)
        } else {
            bindPhone()
        }
    }

    /**
     * Reads phone.value with !!, so it must be called only after a number has been entered. On a
     * cache miss, verifyCodeRequired is reset to false and phoneChecking is set to true, which
     * keeps submit off in updateSubmitState until the reply arrives.
     */
    fun checkPreLogin() {
        val phone = phone.value!!
        val cacheValue = verifyCodeRequiredCache[phone]
        if (cacheValue != null) {
            verifyCodeRequired.value = cacheValue
            // A check still pending for an earlier number no longer holds submit back.
            phoneChecking.value = false
            return
        }
        verifyCodeRequired.value = false
        phoneChecking.value = true
        MKMP.getInstance().api().preLoginCheck(phone, object : RespDataCallback<PreLoginCheckResult> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                result: PreLoginCheckResult?
            ) {
                // A late reply for a number the user has since edited is only cached; the state
                // shown belongs to the number now entered.
                val current = phone == this@BindPhoneViewModel.phone.value
                if (current) phoneChecking.value = false
                // Only a successful reply with a result is cached. After a failed reply the number
                // stays uncached, so the next call asks again, and verifyCodeRequired stays false.
                if (success && result != null) {
                    if (current) verifyCodeRequired.value = result.verifyCodeRequired
                    verifyCodeRequiredCache[phone] = result.verifyCodeRequired!!
                }
            }
        })
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Starting the timer here runs the tick that first sets canResend. Registering the handler
        // here is what lets SMS results reach this view model.
        sendCodeTimer.start(0, 1000)
        SMSSDK.registerEventHandler(smsEventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        sendCodeTimer.stop()
        SMSSDK.unregisterEventHandler(smsEventHandler)
    }

    /**
     * Returns silently while the countdown runs. If SmsEventHandler has a custom template for this
     * app key, it is passed to SMSSDK; an empty one uses the call without a template. codeSending
     * is cleared later by onGetCodeFinished.
     */
    fun sendVerifyCode() {
        if (!canResend) {
            return
        }
        if (AppUtils.isPhoneNumRight(phone.value, true)) {
            codeSending.value = true
            val customTemplate = SmsEventHandler.getTempCode(MobSDK.getAppkey())
            if (TextUtils.isEmpty(customTemplate)) {
                SMSSDK.getVerificationCode("86", phone.value)
            } else {
                SMSSDK.getVerificationCode(customTemplate, "86", phone.value)
            }
        } else {
            ToastUtils.showShort("手机号格式错误")
        }
    }
}
