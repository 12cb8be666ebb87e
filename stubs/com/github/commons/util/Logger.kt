// Stand-in for com.github.commons.util.Logger (renamed twin of wandersnail commons, not served by any registry):
// writes to android.util.Log.
package com.github.commons.util

import android.util.Log

object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    /** Plain log line (info level). */
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
