/*
 * Shows a full-width login-method chooser that slides in from the bottom and reports the user's
 * pick through a callback. The constructor inflates the binding by default and passes its root
 * view to BaseDialog. The init block then sizes and places the dialog, and wires each option row
 * to dismiss first and then call onItemClick with that row's index.
 */
package xyz.talvenor.shakeshare.ui.login

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.NonNull
import cn.wandersnail.widget.dialog.BaseDialog
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.SelectLoginTypeDialogBinding

/**
 * onItemClick gets 0, 1 or 2 for the QQ, DouYin and test options; the cancel view only dismisses and calls
 * nothing.
 */
class SelectLoginTypeDialog(
    @NonNull activity: Activity,
    enableQQ: Boolean,
    enableDouYin: Boolean,
    @NonNull val onItemClick: (Int) -> Unit,
    @NonNull val binding: SelectLoginTypeDialogBinding = SelectLoginTypeDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<SelectLoginTypeDialog>(activity, binding.root) {

    init {
        // Width fills the screen and height follows the content.
        setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        binding.cancelText.setOnClickListener {
            dismiss()
        }
        // With GONE, the hidden row takes no space and can't be clicked, so index 0 never reaches
        // onItemClick when enableQQ is false.
        binding.qqItem.visibility = if (enableQQ) View.VISIBLE else View.GONE
        binding.qqItem.setOnClickListener {
            dismiss()
            // Dismissing before the callback means the dialog is already closing when onItemClick
            // runs.
            onItemClick(0)
        }
        binding.douYinItem.visibility = if (enableDouYin) View.VISIBLE else View.GONE
        binding.douYinItem.setOnClickListener {
            dismiss()
            onItemClick(1)
        }
        binding.testText.setOnClickListener {
            dismiss()
            onItemClick(2)
        }
    }

}
