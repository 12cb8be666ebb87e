// Stand-in for com.github.commons.util.LogUtil (renamed twin of wandersnail commons, not served by any registry):
// writes to android.util.Log.
package com.github.commons.util

import android.util.Log

object LogUtil {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
