// Stand-in for cn.wandersnail.commons.util.ToastUtils (wandersnail commons, not served by any registry):
// shows a short Toast from any thread.
package cn.wandersnail.commons.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import cn.wandersnail.commons.base.AppHolder

object ToastUtils {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showShort(text: CharSequence?) {
        show(text, Toast.LENGTH_SHORT)
    }

    private fun show(text: CharSequence?, duration: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppHolder.getContext(), text, duration).show()
        } else {
            handler.post { Toast.makeText(AppHolder.getContext(), text, duration).show() }
        }
    }
}
