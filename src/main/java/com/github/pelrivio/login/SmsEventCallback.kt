package com.github.pelrivio.login

/**
 * The SmsCallback of the bind-phone screen, under the names it uses (see SmsEventHandler).
 */
interface SmsEventCallback {
    fun onSubmitCodeFinished()
    fun onGetCodeFinished()
    fun submitCodeEvent(): Int
    fun onSubmitCodeSuccess()
    fun completeResult(): Int
    fun getCodeEvent(): Int
    fun onGetCodeSuccess()
}
