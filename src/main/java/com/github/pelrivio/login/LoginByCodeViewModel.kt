/*
 * Runs a phone-number and SMS-code login screen. The UI binds phone and code, calls sendCode() and
 * login(), and watches the one-shot Event LiveData for results. Subclasses send the SMS request
 * and register a handler that passes SDK callbacks to handleMobEvent, which turns them into those
 * events. A repeating timer runs from onCreate to onDestroy. On each tick it reads the last
 * successful send time from MMKV and sets canSendCode, so the 60-second wait still holds if the
 * screen is recreated.
 */
package com.github.pelrivio.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.github.commons.base.entity.IntervalTimer
import com.github.commons.util.LogUtil
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.json.JSONObject

abstract class LoginByCodeViewModel : BaseViewModel() {
    /**
     * Prefilled from AppUtils.getUsername(). Both login() and sendCode() check it with
     * isPhoneNumRight before using it.
     */
    val phone = MutableLiveData(AppUtils.getUsername())
    val code = MutableLiveData<String>()
    val sending = MutableLiveData<Boolean>() //正在发送
    val logging = MutableLiveData<Boolean>() //正在登录
    val onLoginSuccess = MutableLiveData<Event<Unit>>()
    val onLoginFail = MutableLiveData<Event<String>>()
    val onCodeSentResult = MutableLiveData<Event<Boolean>>()  //验证码发送结果
    val onDownCount = MutableLiveData<Event<Int>>()
    val onPhoneNumError = MutableLiveData<Event<Unit>>()
    val onCodeError = MutableLiveData<Event<Unit>>()
    val onCodeResendRequired = MutableLiveData<Event<Unit>>()
    /**
     * Starts false, so sendCode() is ignored until the timer has ticked once. After that it is
     * true only when at least 60 seconds have passed since the stored send time.
     */
    private var canSendCode = false

    private val myTimer = object : IntervalTimer(true) {
        override fun onTick() {
            val lastSendTime = MMKV.defaultMMKV().decodeLong(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME)
            // This is the number of seconds since the last send, not the seconds left. A send 25 s
            // ago gives 25 and sending stays blocked; 60 or more unblocks it. If no time is
            // stored, decodeLong returns 0, so the value is huge and sending is allowed.
            val downCount = (System.currentTimeMillis() - lastSendTime) / 1000 //按秒计算
            canSendCode = downCount >= 60
            onDownCount.value = Event(downCount.toInt())
        }
    }

    //获取短信验证码
    abstract fun getVerificationCode(phoneNum: String)

    abstract fun registerEventHandler()
    abstract fun unregisterEventHandler()

    protected fun handleMobEvent(event: Int, result: Int, data: Any?) {
        // Posted to the main looper because LiveData.value may only be set on the main thread, and
        // SDK callbacks may arrive on another thread.
        Handler(Looper.getMainLooper()).post {
            if (data is Throwable) { //请求mob服务失败了
                sending.value = false
                // If there is no message, the error is dropped once sending is cleared. If the
                // message is not JSON or has no int status, the catch only prints it and no event
                // reaches the UI.
                val throwMsg = data.message ?: return@post
                try {
                    val obj = JSONObject(throwMsg)
                    LogUtil.e("LoginViewModel", "mob error: $obj")
                    when (obj.getInt("status")) {
                        457, 603 -> { //手机号错误
                            onPhoneNumError.value = Event(Unit)
                        }
                        468 -> { //验证码错误
                            onCodeError.value = Event(Unit)
                        }
                        463, 464, 465, 472, 477, 478 -> { //验证码发送超出限制
                            onCodeSentResult.value = Event(false)
                        }
                        467 -> { //操作不频繁，稍后再试
                            onCodeResendRequired.value = Event(Unit)
                        }
                        else -> {
                            LogUtil.e("LoginViewModel", "Mob平台受限了")
                            onCodeSentResult.value = Event(false)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else if (event == 2) { //获取验证码的结果
                sending.value = false
                if (result == -1) { //获取验证码成功
                    // Only a successful send resets the timer's elapsed count, so a failed request
                    // does not block a retry.
                    MMKV.defaultMMKV().encode(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME, System.currentTimeMillis())
                }
                onCodeSentResult.value = Event(result == -1)
            }
        }
    }

    fun login() {
        if (!AppUtils.isPhoneNumRight(phone.value)) {
            onPhoneNumError.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            onCodeError.value = Event(Unit)
            return
        }
        logging.value = true
        MKMP.api().loginByCode(phone.value!!, code.value!!, object : RespDataCallback<LoginResp> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginResp?) {
                logging.value = false
                if (success) {
                    AppUtils.clearPassword()
                    MMKV.defaultMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, true)
                    // Success is reported only after getAppConfig(true) calls back, so observers
                    // see the refreshed config.
                    MKMP.api().getAppConfig(true) {
                        onLoginSuccess.value = Event(Unit)
                    }
                } else {
                    onLoginFail.value = Event(msg)
                }
            }
        })
    }

    override fun onCreate(owner: LifecycleOwner) {
        myTimer.start(0, 1000)
        registerEventHandler()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        myTimer.stop()
        unregisterEventHandler()
    }

    fun sendCode() {
        if (!canSendCode) return
        if (AppUtils.isPhoneNumRight(phone.value)) {
            // Cleared again in handleMobEvent when the SDK reports the outcome of the request.
            sending.value = true
            getVerificationCode(phone.value!!)
        } else {
            onPhoneNumError.value = Event(Unit)
        }
    }
}
