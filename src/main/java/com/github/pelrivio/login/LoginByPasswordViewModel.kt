/*
 * Handles phone-and-password login. login() checks that both fields are non-empty, sets logging
 * while the MKMP.api() request runs, and reports the result through one-shot Event LiveData. The
 * class is open so that RegisterByPasswordViewModel can reuse its fields and events.
 */
package com.github.pelrivio.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel

open class LoginByPasswordViewModel : BaseViewModel() {
    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val logging = MutableLiveData<Boolean>() //正在登录
    val onLoginSuccess = MutableLiveData<Event<Unit>>()
    val onLoginFail = MutableLiveData<Event<String>>()
    val onPhoneNumError = MutableLiveData<Event<Unit>>()

    fun login() {
        // Only checks that the field is non-empty; it does not check the number format that the
        // code-login screen checks.
        if (TextUtils.isEmpty(phone.value)) {
            onPhoneNumError.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            onLoginFail.value = Event("password is empty")
            return
        }
        logging.value = true
        MKMP.api().loginByPassword(phone.value!!, password.value!!, object : RespDataCallback<LoginResp> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginResp?) {
                logging.value = false
                if (success) {
                    // This flag lets LoginUtil.tryAutoLogin sign in by token next time. Success is
                    // signalled only after the config refresh calls back.
                    MMKV.defaultMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, true)
                    MKMP.api().getAppConfig(true) {
                        onLoginSuccess.value = Event(Unit)
                    }
                } else {
                    onLoginFail.value = Event(msg)
                }
            }
        })
    }
}
