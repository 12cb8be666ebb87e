// Stand-in for com.github.commons.util.ToastUtils (renamed twin of wandersnail commons, not served by any registry):
// shows a short Toast from any thread.
package com.github.commons.util

object ToastUtils {
    @JvmStatic
    fun show(text: CharSequence?) {
        cn.wandersnail.commons.util.ToastUtils.showShort(text)
    }

    @JvmStatic
    fun showShort(text: CharSequence?) {
        cn.wandersnail.commons.util.ToastUtils.showShort(text)
    }
}
