/*
 * Builds an alert dialog from the my_alert_dialog layout, with a message, an optional title and up
 * to two buttons. The title and both buttons start hidden, and each setter fills its text, shows
 * its view and returns the dialog for chaining. One shared click listener picks the stored
 * positive or negative listener by view identity, then dismisses in every case.
 */
package xyz.talvenor.shakeshare.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.widget.dialog.BaseDialog

import xyz.talvenor.shakeshare.R

class MyAlertDialog(activity: Activity) : BaseDialog<MyAlertDialog>(activity, R.layout.my_alert_dialog) {
    private val tvPositive: TextView = view.findViewById(R.id.tvPositive)
    private val tvNegative: TextView = view.findViewById(R.id.tvNegative)
    private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    private val tvContent: TextView = view.findViewById(R.id.tvContent)
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    init {
        tvNegative.visibility = View.GONE
        tvPositive.visibility = View.GONE
        tvTitle.visibility = View.GONE
        // Width is 80% of the screen, e.g. 1080 px gives 864; the height wraps the content.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Listeners are read at click time, so the button setters may run before or after show; a
        // null listener still dismisses.
        val listener = View.OnClickListener { v ->
            when {
                tvNegative === v -> {
                    negativeListener?.onClick(v)
                }
                tvPositive === v -> {
                    positiveListener?.onClick(v)
                }
            }
            // 仅响应ok或者cancel
            dismiss()
        }
        tvNegative.setOnClickListener(listener)
        tvPositive.setOnClickListener(listener)
    }

    fun setMessage(text: CharSequence?): MyAlertDialog {
        this.tvContent.text = text
        return this
    }

    /**
     * Unlike the title, a button stays visible once set, even with null text.
     */
    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): MyAlertDialog {
        tvNegative.text = text
        this.negativeListener = listener
        tvNegative.visibility = View.VISIBLE
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): MyAlertDialog {
        tvPositive.text = text
        this.positiveListener = listener
        tvPositive.visibility = View.VISIBLE
        return this
    }


    fun setTitle(text: CharSequence?): MyAlertDialog {
        // Null or empty text hides the title again, e.g. setTitle(null) after setTitle("Warn")
        // removes it.
        tvTitle.visibility = if (TextUtils.isEmpty(text)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tvTitle.text = text
        return this
    }
}
