/*
 * Shows a policy dialog whose text can link two bracketed titles to web pages, and reports the
 * user's choice through resultCallback. The caller sets resultCallback and calls showPolicyText;
 * each button dismisses the dialog, then passes true for agree or false for disagree.
 */
package xyz.talvenor.shakeshare.ui.splash

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import app.ui.span.NoUnderlineClickableSpan
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.widget.dialog.BaseDialog
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.databinding.PolicyDialogBinding
import xyz.talvenor.shakeshare.utils.ActivityNavigator

class PolicyDialog(
    activity: Activity, private val binding: PolicyDialogBinding = PolicyDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<PolicyDialog>(
    activity, binding.root
) {
    /**
     * Defaults to a no-op, so a button press before the caller assigns a handler only dismisses
     * the dialog.
     */
    var resultCallback: (result: Boolean) -> Unit = ::ignoreResult

    init {
        // Sized at 85% of the screen width and 75% of its height, truncated; for example, 1080 gives 918.
        setSize((ScreenUtils.getScreenWidth() * 0.85).toInt(), (ScreenUtils.getScreenHeight() * 0.75).toInt())
        binding.btnDisagree.setOnClickListener { onDisagreeClick(it) }
        binding.btnAgree.setOnClickListener { onAgreeClick(it) }
    }

    private fun onDisagreeClick(view: View) {
        // Both buttons run dismiss() before the callback and differ only in the flag they pass.
        dismiss()
        resultCallback(false)
    }

    private fun onAgreeClick(view: View) {
        dismiss()
        resultCallback(true)
    }

    private fun ignoreResult(result: Boolean) {
    }

    fun showPolicyText(content: String) {
        val builder = SpannableStringBuilder()
        // An empty argument falls back to the built-in text, which contains both bracketed titles,
        // so both links appear; any other text gets links only where it contains those titles.
        val content = if (content.isEmpty()) {
            //第一段
            "为向您提供更好的服务，我们可能会收集您的个人信息，并承诺将根据您的意愿和相关法律，严格保管并谨慎使用您的个人信息。我们使用的一些第三方SDK会在静默或后台情况下获取您的设备信息，如设备标识符（Android ID、OAID、IMSI等相关信息）、应用信息（应用崩溃信息、通知开关状态、软件列表等相关信息）、设备参数及系统信息（设备类型、设备型号、操作系统及硬件相关信息）。获取这些信息的SDK名称和其具体使用目的，以及其他隐私相关信息使用情况我们已在《隐私政策》和《用户协议》中说明，请在使用本应用前认真阅读。\n" +
                    "阅读后如果同意我们的政策，请点击下方“同意”按钮开始我们的服务；否则点击“不同意”退出应用，我们不会收集任何您的信息。"
        } else {
            content
        }
        builder.append(content)
        //点击事件
        val userClickableSpan: NoUnderlineClickableSpan = object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the agreement URL from AppUtils in the in-app web view; the privacy span
                // below does the same with the policy URL.
                ActivityNavigator.openWebView(activity, AppUtils.getAgreementUrl(), "用户协议")
            }
        }
        val privacyClickableSpan: NoUnderlineClickableSpan = object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(activity, AppUtils.getPolicyUrl(), "隐私政策")
            }
        }
        //使用位置
        var start = content.indexOf("《用户协议》")
        // Both markers are six characters long including the brackets, so one length serves both:
        // a marker found at index 10 gets a span over 10 to 16. indexOf links only the first
        // occurrence, and a missing marker (-1) adds no span.
        val len = 6
        if (start >= 0) {
            builder.setSpan(userClickableSpan, start, start + len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        start = content.indexOf("《隐私政策》")
        if (start >= 0) {
            builder.setSpan(privacyClickableSpan, start, start + len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        binding.tvContent.text = builder
        //必须设置，不然点击事件不响应
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
