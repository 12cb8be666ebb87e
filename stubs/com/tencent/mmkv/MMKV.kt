// Stand-in for com.tencent.mmkv.MMKV (Tencent MMKV: its native library does not load on the JVM):
// the same key-value API, stored in the app's SharedPreferences (one file per MMKV id).
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = edit { putBoolean(key, value) }
    fun encode(key: String, value: Long): Boolean = edit { putLong(key, value) }
    fun encode(key: String, value: String?): Boolean = edit { if (value == null) remove(key) else putString(key, value) }

    fun decodeBool(key: String): Boolean = decodeBool(key, false)
    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.all[key] as? Boolean ?: defaultValue

    fun decodeLong(key: String): Long = decodeLong(key, 0L)
    fun decodeLong(key: String, defaultValue: Long): Long = (prefs.all[key] as? Number)?.toLong() ?: defaultValue

    fun decodeString(key: String): String? = decodeString(key, null)
    fun decodeString(key: String, defaultValue: String?): String? = prefs.all[key] as? String ?: defaultValue

    fun remove(key: String): MMKV {
        edit { remove(key) }
        return this
    }

    fun removeValueForKey(key: String) {
        edit { remove(key) }
    }

    private inline fun edit(block: SharedPreferences.Editor.() -> Unit): Boolean {
        prefs.edit().apply(block).apply()
        return true
    }

    companion object {
        private var context: Context? = null

        /** Binds MMKV to the app (again on each call); answers the root name, as MMKV answers its root dir. */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return "mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV {
            val ctx = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return MMKV(ctx.getSharedPreferences(mmapID, Context.MODE_PRIVATE))
        }
    }
}
