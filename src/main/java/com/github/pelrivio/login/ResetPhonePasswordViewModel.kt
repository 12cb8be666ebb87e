/*
 * Drives a phone-number password reset: it checks that the number exists, asks the subclass to
 * request an SMS verification code, then sends phone, new password and code to the MKMP reset API.
 * A repeating timer reads the last send time stored in MMKV on each tick, publishes the seconds
 * elapsed and limits sendCode to once per 60 seconds. Results from the SMS platform arrive through
 * handleMobEvent, which only subclasses can call; onCreate starts the timer and event
 * registration, and onDestroy undoes both. Outcomes reach the UI as one-shot Event values on
 * LiveData.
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
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.utils.AppUtils
import org.json.JSONObject

abstract class ResetPhonePasswordViewModel : LoginByPasswordViewModel() {

    /**
     * Starts false, so sendCode does nothing until the timer's first tick has worked out the
     * elapsed time.
     */
    private var canSendCode = false // 验证码是否可以获取

    val code = MutableLiveData<String>()


    // 号码不存在
    val onUserNotExist = MutableLiveData<Event<Unit>>()

    // 距上次发送验证码的秒数
    val onDownCount = MutableLiveData<Event<Int>>()

    // 密码为空
    val onPasswordEmpty = MutableLiveData<Event<Unit>>()

    // 验证码错误
    val onCodeError = MutableLiveData<Event<Unit>>()

    // 需要重新获取验证码
    val onCodeResendRequired = MutableLiveData<Event<Unit>>()


    private val myTimer = object : IntervalTimer(true) {
        override fun onTick() {
            val lastSendTime = MMKV.defaultMMKV().decodeLong(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME)
            val curTime = System.currentTimeMillis()
            // Example: a send at 1,000,000 ms and a tick at 1,045,500 ms give 45 s, so sending
            // stays blocked; if no time was ever stored, decodeLong returns 0, the distance is
            // huge and sending is allowed.
            val distance = (curTime - lastSendTime) / 1000

            canSendCode = distance >= 60//共一分钟
            onDownCount.value = Event(distance.toInt())
        }
    }

    /***************** 下面是对Mob平台事件的处理 **********************/
    val sending = MutableLiveData<Boolean>()

    /**
     * True only while a reset request is in flight; the reset callback sets it back to false
     * whatever the outcome.
     */
    val resetting = MutableLiveData<Boolean>()

    // 验证码发送结果
    val onCodeSentResult = MutableLiveData<Event<Boolean>>()

    // 重置成功
    val onResetSuccess = MutableLiveData<Event<Unit>>()

    // 重置失败
    val onResetFail = MutableLiveData<Event<String>>()


    protected fun handleMobEvent(event: Int, result: Int, data: Any?) {
        // LiveData setValue must run on the main thread, and posting to the main looper lets this
        // method be called from any thread.
        Handler(Looper.getMainLooper()).post {
            when (data) {
                is Throwable -> {
                    sending.value = false
                    // With no message there is nothing to parse, so only sending is cleared and no
                    // result event is emitted.
                    val message = data.message ?: return@post
                    try {
                        // 错误信息为JSON，其中status为错误码
                        val error = JSONObject(message)
                        LogUtil.e("LoginViewModel", "mob error: $error")

                        val status = error.getInt("status")
                        // Most codes and any unknown code report a failed send; 467 asks for a new
                        // code, 468 means a wrong code, and 603 or 457 mean a badly formatted
                        // number.
                        when (status) {
                            463 -> {
                                onCodeSentResult.value = Event(false)
                            }
                            464 -> {
                                onCodeSentResult.value = Event(false)
                            }
                            465 -> {
                                onCodeSentResult.value = Event(false)
                            }
                            472 -> {
                                onCodeSentResult.value = Event(false)
                            }
                            478 -> {
                                onCodeSentResult.value = Event(false)
                            }
                            467 -> { // 需要重新获取验证码
                                onCodeResendRequired.value = Event(Unit)
                            }
                            468 -> { //验证码错误
                                onCodeError.value = Event(Unit)

                            }
                            477 -> {
                                onCodeSentResult.value = Event(false)
                            }
                            603, 457 -> { //手机号码格式错误
                                onPhoneNumError.value = Event(Unit)
                            }
                            else -> {
                                LogUtil.e("LoginViewModel", "Mob平台受限了")
                                onCodeSentResult.value = Event(false)
                            }
                        }
                    } catch (e: Exception) {
                        // A message that is not JSON or has no status is only printed, so no event
                        // reaches the UI.
                        e.printStackTrace()
                    }
                }

                else -> {
                    // Only event 2 is handled, and any other non-error event is ignored.
                    when (event) {
                        // 获取验证码事件
                        2 -> {
                            sending.value = false

                            // -1 表示发送成功
                            if (result == -1) {
                                // The time is stored only after a successful send, so a failed
                                // attempt does not start the 60-second cooldown.
                                MMKV.defaultMMKV().encode(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME, System.currentTimeMillis())
                            }

                            onCodeSentResult.value = Event(result == -1)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        myTimer.start(0,1000L)
        registerEventHandler()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        myTimer.stop()
        // Stops ticks and platform callbacks from writing to this view model after its owner is
        // destroyed.
        unregisterEventHandler()
    }


    fun reset() {
        // The checks run in order (phone, code, password), and the first failure emits its own
        // event and returns, so only one error is reported per call.
        if (!AppUtils.isPhoneNumRight(phone.value)) {
            onPhoneNumError.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            onCodeError.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            onPasswordEmpty.value = Event(Unit)
            return
        }

        resetting.value = true

        MKMP.api().resetPasswordByCode(phone.value!!, password.value!!, code.value!!, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                resetting.value = false
                if (success) {
                    AppUtils.clearPassword()
                    onResetSuccess.value = Event(Unit)
                } else {
                    onResetFail.value = Event(msg)
                }
            }
        })
    }


    fun sendCode() {
        // During the cooldown the call is ignored and no event is emitted.
        if (!canSendCode)
            return

        if (!AppUtils.isPhoneNumRight(phone.value)) {
            onPhoneNumError.value = Event(Unit)
            return
        }

        sending.value = true

        MKMP.api().isUserExists(phone.value!!, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Any unsuccessful response is reported as a missing user.
                if (!success) {
                    sending.value = false
                    onUserNotExist.value = Event(Unit)
                    return
                }

                // sending stays true here and is cleared later in handleMobEvent, when the send
                // result or error arrives.
                getVerificationCode(phone.value!!)
            }
        })
    }


    abstract fun getVerificationCode(phoneNum: String)
    abstract fun unregisterEventHandler()
    abstract fun registerEventHandler()

}
