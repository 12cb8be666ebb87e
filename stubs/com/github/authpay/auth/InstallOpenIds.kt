// Part of the plain stand-in for com.github.authpay.auth: the open id each platform
// answers for this install, made once and kept in the app's preferences.
package com.github.authpay.auth

import android.content.Context
import java.util.UUID

internal object InstallOpenIds {
    private const val PREFS = "authpay_stand_in"

    fun get(context: Context, loginType: String): String {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val key = "open_id_$loginType"
        return prefs.getString(key, null) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString(key, it).apply()
        }
    }
}
