package xyz.talvenor.shakeshare.ui.login

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import cn.wandersnail.widget.dialog.b_2
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.SelectLoginTypeDialogBinding
import z.d_2

/**
 * onItemClick gets 0, 1 or 2 for the c, b and e options; the d view only dismisses and calls
 * nothing.
 */
class SelectLoginTypeDialog(
    @d_2 activity: Activity,
    onekeyAuth: Boolean,
    code: Boolean,
    @d_2 val onItemClick: (Int) -> Unit,
    @d_2 val binding: SelectLoginTypeDialogBinding = SelectLoginTypeDialogBinding.inflate(activity.layoutInflater)
) : b_2<SelectLoginTypeDialog>(activity, binding.root) {

    init {
        setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        binding.d.setOnClickListener {
            dismiss()
        }
        binding.c.visibility = if (onekeyAuth) View.VISIBLE else View.GONE
        binding.c.setOnClickListener {
            // Dismissal is requested before onItemClick runs, so the dialog closes even if the
            // callback throws.
            dismiss()
            onItemClick(0)
        }
        binding.b.visibility = if (code) View.VISIBLE else View.GONE
        binding.b.setOnClickListener {
            dismiss()
            onItemClick(1)
        }
        binding.e.setOnClickListener {
            dismiss()
            onItemClick(2)
        }
    }

}
