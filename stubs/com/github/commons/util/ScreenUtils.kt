// Stand-in for com.github.commons.util.ScreenUtils (renamed twin of wandersnail commons, not served by any registry):
// screen size in pixels.
package com.github.commons.util

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = cn.wandersnail.commons.util.ScreenUtils.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = cn.wandersnail.commons.util.ScreenUtils.getScreenHeight()
}
