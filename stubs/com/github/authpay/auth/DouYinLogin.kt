// Stands in for com.github.authpay.auth.DouYinLogin of the authpay library (served by no registry).
// A plain stand-in: DouYin is not opened; sign-in answers success with an open id that
// stays the same for this install.
package com.github.authpay.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import galbedex.lib.entity.DouYinLoginReq

class DouYinLogin(activity: Activity, appId: String) {
    fun login(activity: Activity, callback: LoginCallback) {
        val info = DouYinLoginReq()
        info.openId = InstallOpenIds.get(activity, "douyin")
        Handler(Looper.getMainLooper()).post { callback.onSuccess("douyin", info) }
    }

    fun destroy() {
    }
}
