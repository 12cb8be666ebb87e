// Stands in for com.github.authpay.auth.WXLogin of the authpay library (served by no registry).
// A plain stand-in: WeChat is not opened; sign-in answers success with an open id that
// stays the same for this install.
package com.github.authpay.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import galbedex.lib.entity.TencentLoginReq

class WXLogin(activity: Activity, appId: String) {
    fun login(activity: Activity, callback: LoginCallback) {
        val info = TencentLoginReq()
        info.openId = InstallOpenIds.get(activity, "weixin")
        Handler(Looper.getMainLooper()).post { callback.onSuccess("weixin", info) }
    }

    fun destroy() {
    }
}
