package xyz.talvenor.shakeshare.ui.share

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.commons.util.n0
import cn.wandersnail.widget.dialog.b_2
import xyz.talvenor.shakeshare.databinding.BingReqDialogBinding
import xyz.talvenor.shakeshare.utils.Util
import z.d_2
import z.e_2

class BindReqDialog(
    @d_2 activity: Activity,
    @d_2 private val binding: BingReqDialogBinding = BingReqDialogBinding.inflate(activity.layoutInflater)
) : b_2<BindReqDialog>(
    activity,
    binding.root
) {

    init {
        setSize((n0.g() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.b.setOnClickListener {
            dismiss()
            // callback stays null until show(username, callback) assigns it, so a tap before that
            // only dismisses.
            callback?.invoke(false)
        }
        binding.c.setOnClickListener {
            dismiss()
            callback?.invoke(true)
        }
    }

    @e_2
    private var callback: ((Boolean) -> Unit)? = null

    /**
     * Each call replaces the stored callback, which gets true from c and false from b.
     */
    fun show(@d_2 username: String, @d_2 callback: (Boolean) -> Unit) {
        this.callback = callback
        binding.d.text = Util.hidePhone(username)
        show()
    }

}
