/*
 * Shows a dialog asking the user to accept or decline a bind request from another user, and
 * reports the choice through a callback. showRequest stores the callback, fills in the masked
 * username and shows the dialog. Either button dismisses the dialog first, then reports true or
 * false.
 */
package xyz.talvenor.shakeshare.ui.share

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.widget.dialog.BaseDialog
import xyz.talvenor.shakeshare.databinding.BingReqDialogBinding
import xyz.talvenor.shakeshare.utils.AppConfigManager

class BindRequestDialog(
    activity: Activity,
    private val binding: BingReqDialogBinding = BingReqDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<BindRequestDialog>(activity, binding.root) {
    /**
     * Set by showRequest and replaced on each call; while it is null, the buttons only dismiss.
     */
    private var callback: ((accept: Boolean) -> Unit)? = null

    init {
        // The width is 80% of the screen, e.g. 864 px on a 1080 px-wide screen, and the height
        // follows the content.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.negativeButton.setOnClickListener { v ->
            onCancelClick(v)
        }
        binding.positiveButton.setOnClickListener { v ->
            onConfirmClick(v)
        }
    }

    private fun onConfirmClick(v: View) {
        dismiss()
        callback?.invoke(true)
    }

    private fun onCancelClick(v: View) {
        dismiss()
        callback?.invoke(false)
    }

    fun showRequest(username: String, callback: (accept: Boolean) -> Unit) {
        this.callback = callback
        binding.usernameText.text = AppConfigManager.maskPhoneNumber(username)
        show()
    }
}
