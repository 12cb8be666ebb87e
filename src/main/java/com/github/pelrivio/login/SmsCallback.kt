package com.github.pelrivio.login

/**
 * Receives the SMSSDK events that SmsVerifyHelper.afterEvent sorts out. The implementer names the
 * SDK's event and result codes.
 */
interface SmsCallback {
    fun onSendFinished()
    fun onVerifySuccess()
    fun onVerifyFail() {}
    fun onCodeSent()
    fun getSubmitCodeEvent(): Int
    fun getCompleteResult(): Int
    fun getGetCodeEvent(): Int
}
