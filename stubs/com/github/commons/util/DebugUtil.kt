// Stand-in for com.github.commons.util.DebugUtil (renamed twin of wandersnail commons, not served by any registry):
// tells whether the app was built debuggable.
package com.github.commons.util

import android.content.Context
import android.content.pm.ApplicationInfo

object DebugUtil {
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
