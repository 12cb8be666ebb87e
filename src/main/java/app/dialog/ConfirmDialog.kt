/*
 * Builds a confirm dialog from a fixed layout with a content line, an optional title and up to two
 * buttons. The init block hides the title and both buttons, sets the size, and sends both button
 * clicks to one handler. The chained setters fill in text and show each part the caller asks for,
 * and each returns the dialog so calls can be chained. A click runs the listener stored for that
 * button, then dismisses the dialog.
 */
package app.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.TextView
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.widget.dialog.BaseDialog
import xyz.talvenor.shakeshare.AppResources

class ConfirmDialog(activity: Activity) : BaseDialog<ConfirmDialog>(activity, AppResources.LayoutRes.my_alert_dialog) {
    private val positiveButton: TextView = view.findViewById(AppResources.IdRes.tvPositive)
    private val negativeButton: TextView = view.findViewById(AppResources.IdRes.tvNegative)
    private val titleView: TextView = view.findViewById(AppResources.IdRes.tvTitle)
    private val contentView: TextView = view.findViewById(AppResources.IdRes.tvContent)
    /**
     * Set by the button setters; while null, a click on that button only closes the dialog.
     */
    private var negativeListener: OnClickListener? = null
    private var positiveListener: OnClickListener? = null

    /**
     * Title and buttons stay hidden until a setter shows them, so a dialog built with no setters
     * shows only the content.
     */
    init {
        negativeButton.visibility = View.GONE
        positiveButton.visibility = View.GONE
        titleView.visibility = View.GONE
        // Width is 80% of the screen width, e.g. 1080 gives 864; height wraps the content.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // One listener serves both buttons; onButtonClicked tells them apart by reference.
        val listener = OnClickListener {  onButtonClicked(it) }
        negativeButton.setOnClickListener(listener)
        positiveButton.setOnClickListener(listener)
    }

    private fun onButtonClicked(v: View) {
        if (negativeButton === v) {
            negativeListener?.onClick(v)
        } else if (positiveButton === v) {
            positiveListener?.onClick(v)
        }
        // Runs after either button's listener, so no click leaves the dialog open.
        dismiss()
    }

    fun setContentText(content: CharSequence?): ConfirmDialog {
        contentView.text = content
        return this
    }

    /**
     * The button is shown even when listener is null; it then only dismisses.
     */
    fun setNegativeButton(text: CharSequence?, listener: OnClickListener?): ConfirmDialog {
        negativeButton.text = text
        negativeListener = listener
        negativeButton.visibility = View.VISIBLE
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: OnClickListener?): ConfirmDialog {
        positiveButton.text = text
        positiveListener = listener
        positiveButton.visibility = View.VISIBLE
        return this
    }

    fun setTitleText(text: CharSequence?): ConfirmDialog {
        // Null or empty text hides the title again, so a title can be removed by a later call.
        titleView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        titleView.text = text
        return this
    }
}
