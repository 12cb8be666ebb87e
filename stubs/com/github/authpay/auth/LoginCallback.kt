// Stands in for com.github.authpay.auth.LoginCallback of the authpay library (served by no registry).
// A plain stand-in: the result of a third-party sign-in.
package com.github.authpay.auth

import galbedex.lib.entity.OpenPlatformUserInfo

interface LoginCallback {
    fun onCancel(loginType: String)

    fun onError(loginType: String, errorCode: Int, message: String?)

    /**
     * @param loginType "weixin", "qq" or "douyin"
     */
    fun onSuccess(loginType: String, info: OpenPlatformUserInfo)
}
