/*
 * Shows a feedback form, checks the typed text's length and submits it with the optional contact
 * text, keeping a progress dialog up until FeedbackSubmitCallback gets the server's answer.
 */
package xyz.talvenor.shakeshare.ui.mine

import android.os.Bundle
import app.dialog.ActivityDialogHelper
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Feedback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseSimpleBindingActivity
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.FeedbackActivityBinding

class FeedbackActivity : BaseSimpleBindingActivity<FeedbackActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.feedback_activity
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleBar.tvTitle.text = "反馈投诉"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // One dialog is built per screen and reused by every submit tap.
        val dialog = ActivityDialogHelper(this@FeedbackActivity)
        dialog.setText("提交中...")
        binding.tvSubmit.setOnClickListener {
            // Null text becomes an empty string, which then fails the ten-character minimum.
            val content = binding.etContent.text?.toString() ?: ""
            // Lengths count Kotlin chars: 10 to 500 pass, while 9 or 501 are stopped with a toast
            // and nothing is sent.
            if (content.length > 500) {
                ToastUtils.showShort("最多500字")
                return@setOnClickListener
            }
            if (content.length < 10) {
                ToastUtils.showShort("最少10个字")
                return@setOnClickListener
            }
            if (content.isNotEmpty()) {
                dialog.show()
                val feedback = Feedback()
                feedback.content = content
                // Contact is optional and is not checked, so it may be sent null or empty.
                feedback.contact = binding.etContact.text?.toString()
                // 提交到后台
                MKMP.instance.api().submitFeedback(feedback, FeedbackSubmitCallback(dialog, this))
            } else {
                ToastUtils.showShort("内容不能为空")
            }
        }
    }
    /**
     * Holds the activity so a success can finish it; the reply comes through this callback after
     * submitFeedback returns.
     */
    class FeedbackSubmitCallback(
        private val dialog: ActivityDialogHelper,
        private val activity: FeedbackActivity
    ) : SimpleRespCallback {
        /**
         * Dismisses the dialog; on success shows the toast and closes the screen, else shows the
         * failure and keeps the typed feedback.
         */
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            dialog.dismiss()
            if (!success) {
                ToastUtils.showShort(msg)
                return
            }
           ToastUtils.showShort("提交成功")
            activity.finish()
        }
    }
}
