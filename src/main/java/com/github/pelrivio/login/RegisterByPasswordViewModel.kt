/*
 * Adds sign-up to the password login model and reuses its phone and password fields and validation
 * events. register() runs the same emptiness checks as login(), sets registering during the
 * request, and reports the result through onRegisterSuccess or onRegisterFail.
 */
package com.github.pelrivio.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback

/**
 * 使用手机号+密码注册
 */
open class RegisterByPasswordViewModel : LoginByPasswordViewModel() {
    val registering = MutableLiveData<Boolean>() //正在注册
    val onRegisterSuccess = MutableLiveData<Event<Unit>>()
    val onRegisterFail = MutableLiveData<Event<String>>()

    fun register() {
        if (TextUtils.isEmpty(phone.value)) {
            onPhoneNumError.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            onLoginFail.value = Event("password is empty")
            return
        }
        registering.value = true
        MKMP.api().register(phone.value!!, password.value!!, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                registering.value = false
                if (success) {
                    // Success only emits the event; it does not log in or set the auto-login flag.
                    onRegisterSuccess.value = Event(Unit)
                } else {
                    onRegisterFail.value = Event(msg)
                }
            }

        })
    }
}
