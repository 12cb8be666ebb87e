/*
 * Shows a yes/no request for a masked username and reports the answer through a stored callback.
 * The init block wires both buttons to dismiss the dialog and then invoke the callback.
 * show(username, callback) stores the callback and fills in the text before it displays the
 * dialog.
 */
package xyz.talvenor.shakeshare.ui.share

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.widget.dialog.BaseDialog
import xyz.talvenor.shakeshare.databinding.BingReqDialogBinding
import xyz.talvenor.shakeshare.utils.AppConfigManager
import androidx.annotation.NonNull
import androidx.annotation.Nullable

class BindReqDialog(
    @NonNull activity: Activity,
    @NonNull private val binding: BingReqDialogBinding = BingReqDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<BindReqDialog>(
    activity,
    binding.root
) {

    init {
        // The width is 80% of the screen width, truncated by toInt(); for example, a 1080 px
        // screen gives 864 px.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.negativeButton.setOnClickListener {
            dismiss()
            // If the callback was never set, the safe call does nothing, so the button only
            // dismisses.
            callback?.invoke(false)
        }
        binding.positiveButton.setOnClickListener {
            dismiss()
            callback?.invoke(true)
        }
    }

    /**
     * The listeners read this field only when clicked, so it is fine that it is declared after the
     * init block.
     */
    @Nullable
    private var callback: ((Boolean) -> Unit)? = null

    /**
     * Each call replaces the stored callback, which gets true from positiveButton and false from negativeButton.
     */
    fun show(@NonNull username: String, @NonNull callback: (Boolean) -> Unit) {
        this.callback = callback
        binding.usernameText.text = AppConfigManager.maskPhoneNumber(username)
        show()
    }

}
