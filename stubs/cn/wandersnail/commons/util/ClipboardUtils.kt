// Stand-in for cn.wandersnail.commons.util.ClipboardUtils (wandersnail commons, not served by any registry):
// puts plain text on the system clipboard.
package cn.wandersnail.commons.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    @JvmStatic
    fun copy(context: Context, label: String, text: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
