// Stand-in for cn.wandersnail.commons.util.ScreenUtils (wandersnail commons, not served by any registry):
// screen size in pixels and dp to px, from the app's display metrics.
package cn.wandersnail.commons.util

import android.util.TypedValue
import cn.wandersnail.commons.base.AppHolder

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = AppHolder.getContext().resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = AppHolder.getContext().resources.displayMetrics.heightPixels

    @JvmStatic
    fun dp2px(dp: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, AppHolder.getContext().resources.displayMetrics
    ).toInt()
}
