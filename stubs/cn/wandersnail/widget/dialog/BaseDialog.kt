// Stand-in for cn.wandersnail.widget.dialog.BaseDialog (wandersnail widget, not served by any registry):
// a Dialog of the given activity that shows the given content view, with size, gravity and animation setters.
package cn.wandersnail.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

@Suppress("UNCHECKED_CAST")
open class BaseDialog<T : BaseDialog<T>>(val activity: Activity, protected val view: View) {
    private val dialog: Dialog = Dialog(activity)
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT

    constructor(activity: Activity, @LayoutRes layoutId: Int) :
            this(activity, LayoutInflater.from(activity).inflate(layoutId, FrameLayout(activity), false))

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Width and height of the dialog window in px (or a LayoutParams constant). */
    fun setSize(width: Int, height: Int): T {
        this.width = width
        this.height = height
        dialog.window?.setLayout(width, height)
        return this as T
    }

    fun setAnimation(@StyleRes styleId: Int): T {
        dialog.window?.setWindowAnimations(styleId)
        return this as T
    }

    fun setGravity(gravity: Int): T {
        dialog.window?.setGravity(gravity)
        return this as T
    }

    fun setCancelable(cancelable: Boolean): T {
        dialog.setCancelable(cancelable)
        return this as T
    }

    /** Shows the dialog unless the activity is going away. */
    open fun show() {
        if (activity.isFinishing || activity.isDestroyed) return
        dialog.show()
        dialog.window?.setLayout(width, height)
    }

    open fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun isShowing(): Boolean = dialog.isShowing
}
