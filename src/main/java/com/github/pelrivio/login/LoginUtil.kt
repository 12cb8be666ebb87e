/*
 * Login helpers shared by the screens: the MMKV keys they read and write, the choice of MobTech
 * app credentials, logout, and token auto-login at startup. initMobSdk passes credentials to the
 * caller's callback at most once per process, and only once MKMP.policyAgreed is true.
 */
package com.github.pelrivio.login

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.MobTechApp
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.utils.AppUtils

object LoginUtil {
    const val MMKV_KEY_AUTO_LOGIN = "auto_login"
    const val MMKV_KEY_SMS_LAST_SEND_TIME = "sms_last_send_time"
    private var isMobInited = false

    /**
     * 根据当前用于mob平台的账号获得对应的pin码
     */
    fun getMobSMSTmpCode(sdkAppKey: String?): String {
        // The default app's temp code is used only when the key matches that app. Any other key,
        // or null, falls back to the configured app, and a missing code gives an empty string.
        if (sdkAppKey != null && sdkAppKey == AppUtils.getDefaultMobApp()?.appKey) {
            return AppUtils.getDefaultMobApp()?.tempCode ?: return ""
        }
        return AppUtils.getAppConfig()?.mobTechApp?.tempCode ?: return ""
    }

    fun initMobSdk(callback: (String, String) -> Unit) {
        if (!isMobInited && MKMP.policyAgreed) {
            var mobKey: MobTechApp? = AppUtils.getAppConfig()?.mobTechApp
            if (TextUtils.isEmpty(mobKey?.appKey) || TextUtils.isEmpty(mobKey?.appSecret)) {
                mobKey = AppUtils.getDefaultMobApp()
            }
            callback.invoke(mobKey!!.appKey!!, mobKey.appSecret!!)
            // Set only after the callback, so a call made before policy agreement does nothing and
            // a later call still runs the initialisation.
            isMobInited = true
        }
    }

    fun logout() {
        // Removing this flag makes tryAutoLogin skip token login until a new successful login sets
        // it again.
        MMKV.defaultMMKV().remove(MMKV_KEY_AUTO_LOGIN)
        AppUtils.clearLoginRespData()
        AppUtils.clearPassword()
        MKMP.api().logout()
    }

    fun tryAutoLogin(callback: (Boolean) -> Unit) {
        if (MMKV.defaultMMKV().decodeBool(MMKV_KEY_AUTO_LOGIN)) {
            MKMP.api().loginByToken(object : ResultCallback {
                override fun onResult(success: Boolean) {
                    if (success) {  //登录成功
                        MKMP.api().getAppConfig(true) {
                            callback.invoke(true)
                        }
                    } else {  // 登录失败
                        callback.invoke(false)
                    }
                }
            })
        } else {
            callback.invoke(false)
        }
    }
}
