package com.github.pelrivio.login

import android.os.Handler
import android.os.Looper
import cn.wandersnail.commons.util.ToastUtils

object SmsVerifyHelper {
    /**
     * The SMS template code passed ahead of the zone, the same as LoginUtil.getMobSMSTmpCode.
     */
    fun getZone(sdkAppKey: String?): String = LoginUtil.getMobSMSTmpCode(sdkAppKey)

    /**
     * SMSSDK may report off the main thread, so the callback runs on the main looper.
     */
    fun afterEvent(event: Int, result: Int, data: Any?, callback: SmsCallback) {
        Handler(Looper.getMainLooper()).post {
            val success = result == callback.getCompleteResult()
            when (event) {
                callback.getGetCodeEvent() -> {
                    callback.onSendFinished()
                    if (success) callback.onCodeSent() else ToastUtils.showShort("验证码发送失败")
                }
                callback.getSubmitCodeEvent() -> {
                    if (success) {
                        callback.onVerifySuccess()
                    } else {
                        callback.onVerifyFail()
                        ToastUtils.showShort("验证码错误")
                    }
                }
            }
        }
    }
}
