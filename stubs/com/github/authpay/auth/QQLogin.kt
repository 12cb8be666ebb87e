// Stands in for com.github.authpay.auth.QQLogin of the authpay library (served by no registry).
// A plain stand-in: QQ is not opened; sign-in answers success with an open id that
// stays the same for this install.
package com.github.authpay.auth

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import galbedex.lib.entity.TencentLoginReq

class QQLogin(activity: Activity, appId: String) {
    fun login(activity: Activity, callback: LoginCallback) {
        val info = TencentLoginReq()
        info.openId = InstallOpenIds.get(activity, "qq")
        Handler(Looper.getMainLooper()).post { callback.onSuccess("qq", info) }
    }

    /**
     * QQ would answer through the activity result; this stand-in answers in login.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun destroy() {
    }
}
