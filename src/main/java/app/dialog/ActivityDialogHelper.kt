/*
 * Builds a loading dialog in code: a spinner above a white line of text on a rounded, translucent
 * dark panel. The dialog's layout holds the helper's own TextView, so setText changes the shown
 * text even while the dialog is visible.
 */
package app.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.wandersnail.widget.dialog.BaseDialog

/**
 * A loading dialog for the given activity: a spinner over a line of text. It is not cancelable, so
 * the page closes it with dismiss() when the work is done.
 */
class ActivityDialogHelper(activity: Activity) {
    /**
     * Created before the dialog because Kotlin runs property initializers in order, and buildView
     * places this same view in the layout.
     */
    private val textView = TextView(activity)
    private val dialog = LoadingDialog(activity, textView)

    init {
        dialog.setCancelable(false)
    }

    /**
     * Returns the helper so calls can be chained, as in setText(...).show().
     */
    fun setText(text: String): ActivityDialogHelper {
        textView.text = text
        return this
    }

    fun setMessage(message: String): ActivityDialogHelper = setText(message)

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    private class LoadingDialog(activity: Activity, textView: TextView) :
        BaseDialog<LoadingDialog>(activity, buildView(activity, textView))

    private companion object {
        fun buildView(activity: Activity, textView: TextView): LinearLayout {
            val density = activity.resources.displayMetrics.density
            // Sizes are given in dp and turned into pixels: at density 2.0 the padding is 40 px
            // and the minimum width is 240 px.
            val pad = (20 * density).toInt()
            return LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                minimumWidth = (120 * density).toInt()
                setPadding(pad, pad, pad, pad)
                background = GradientDrawable().apply {
                    // Read as an ARGB int, this is black with partial alpha, so content behind the
                    // panel shows through.
                    setColor(0xCC000000.toInt())
                    cornerRadius = 8 * density
                }
                addView(ProgressBar(activity), LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                textView.setTextColor(Color.WHITE)
                textView.textSize = 14f
                textView.setPadding(0, (12 * density).toInt(), 0, 0)
                addView(textView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }
}
