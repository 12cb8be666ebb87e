/*
 * Passes SMS SDK events to SmsVerifyHelper.afterEvent and translates its SmsCallback calls into
 * the SmsEventCallback that the caller supplies. getTempCode forwards the app key unchanged to
 * LoginUtil.getMobSMSTmpCode.
 */
package xyz.talvenor.shakeshare.ui.login

import com.github.pelrivio.login.LoginUtil
import com.github.pelrivio.login.SmsCallback
import com.github.pelrivio.login.SmsEventCallback
import com.github.pelrivio.login.SmsVerifyHelper

/**
 * SmsVerifyHelper under the names the bind-phone screen uses.
 */
object SmsEventHandler {
    fun getTempCode(sdkAppKey: String?): String = LoginUtil.getMobSMSTmpCode(sdkAppKey)

    fun handleEvent(event: Int, result: Int, data: Any?, callback: SmsEventCallback) {
        SmsVerifyHelper.afterEvent(event, result, data, object : SmsCallback {
            override fun onSendFinished() = callback.onGetCodeFinished()
            override fun onCodeSent() = callback.onGetCodeSuccess()
            // A successful check reports finished before success, while a failed one reports
            // finished alone, so the caller can end its progress display in onSubmitCodeFinished
            // in both cases.
            override fun onVerifySuccess() {
                callback.onSubmitCodeFinished()
                callback.onSubmitCodeSuccess()
            }
            override fun onVerifyFail() = callback.onSubmitCodeFinished()
            // These three getters hand the helper the caller's own event ids and result value.
            override fun getSubmitCodeEvent() = callback.submitCodeEvent()
            override fun getCompleteResult() = callback.completeResult()
            override fun getGetCodeEvent() = callback.getCodeEvent()
        })
    }
}
