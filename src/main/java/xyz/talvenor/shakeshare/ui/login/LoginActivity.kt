/*
 * Shows the login screen: an agreement line with two tappable links, a WeChat button, and a dialog
 * offering QQ, DouYin or phone login. The app key for each platform comes from
 * AppUtils.getAppInfo(), and a platform's login object is built only when its key is non-blank;
 * tapping a platform that has no object shows a toast. Each third-party attempt clears the
 * auto-login flag, shows a progress dialog and hands the result to ThirdPartyLoginCallback, which
 * passes the server reply on to LoginResponseCallback. No login choice opens unless the agreement
 * box is checked.
 */
package xyz.talvenor.shakeshare.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import app.dialog.ActivityDialogHelper
import app.ui.span.NoUnderlineClickableSpan
import cn.wandersnail.commons.util.ToastUtils
import com.github.authpay.auth.DouYinLogin
import com.github.authpay.auth.QQLogin
import com.github.authpay.auth.WXLogin
import com.github.pelrivio.login.LoginUtil
import galbedex.lib.MKMP
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.LoginActivityBinding
import xyz.talvenor.shakeshare.utils.ActivityNavigator

class LoginActivity : BaseSimpleBindingActivity<LoginActivityBinding>() {
    private var qqLogin: QQLogin? = null
    private var weChatLogin: WXLogin? = null
    private var douYinLogin: DouYinLogin? = null

    override fun getLayoutId(): Int = R.layout.login_activity

    override fun useLightMode(): Boolean = true

    private fun setupAgreementText() {
        // Tapping the label toggles the checkbox, so the whole sentence behaves as part of it.
        binding.agreeText.setOnClickListener {
            binding.agreeCheckBox.isChecked = !binding.agreeCheckBox.isChecked
        }
        val ssb = SpannableStringBuilder()
        val str = "我已阅读并同意隐私政策和用户协议"
        ssb.append(str)
        val userAgreementSpan =
            object : NoUnderlineClickableSpan() {
                override fun onClick(widget: View) {
                    ActivityNavigator.openWebView(
                        this@LoginActivity,
                        AppUtils.getAgreementUrl(),
                        "用户协议"
                    )
                }
            }
        val policySpan =
            object : NoUnderlineClickableSpan() {
                override fun onClick(widget: View) {
                    ActivityNavigator.openWebView(
                        this@LoginActivity,
                        AppUtils.getPolicyUrl(),
                        "隐私政策"
                    )
                }
            }
        // In the 16-character text, "用户协议" covers
        // 12..16 and "隐私政策" covers 7..11. The +4 is the phrase length, and both phrases must stay
        // in str or indexOf returns -1.
        ssb.setSpan(
            userAgreementSpan,
            str.indexOf("用户协议"),
            str.indexOf("用户协议") + 4,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
            policySpan,
            str.indexOf("隐私政策"),
            str.indexOf("隐私政策") + 4,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.agreeText.text = ssb
        // Without LinkMovementMethod, the clickable spans would be drawn but would not respond to
        // taps.
        binding.agreeText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Of the three login objects, only qqLogin receives activity results from here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        qqLogin?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAgreementText()
        val appInfo = AppUtils.getAppInfo()
        var qqAppId: String? = null
        var weChatAppId: String? = null
        var douyinAppId: String? = null
        // Each entry's platform string decides which key it fills; unknown platforms are ignored,
        // and a later entry for the same platform overwrites an earlier one. If appInfo is null,
        // all three keys stay null and no third-party login object is created.
        appInfo?.openPlatformApps?.forEach {
            when (it.platform) {
                "WeiXin" -> weChatAppId = it.appKey
                "QQ" -> qqAppId = it.appKey
                "DouYin" -> douyinAppId = it.appKey
            }
        }
        binding.appNameText.text = AppUtils.getAppName()
        // 新建对话框
        val dialog = ActivityDialogHelper(this)
        dialog.setMessage("登录中...")
        // One callback pair serves all three platforms and shares the progress dialog, which
        // dismisses it on cancel, error, and every server reply.
        val loginCallback = ThirdPartyLoginCallback(dialog, LoginResponseCallback(dialog, this))
        if (!qqAppId.isNullOrBlank()) {
            qqLogin = QQLogin(this, qqAppId!!)
        }
        if (!weChatAppId.isNullOrBlank()) {
            weChatLogin = WXLogin(this, weChatAppId!!)
        }
        if (!douyinAppId.isNullOrBlank()) {
            douYinLogin = DouYinLogin(this, douyinAppId!!)
        }
        binding.wxLoginButton.setOnClickListener {
            if (binding.agreeCheckBox.isChecked) {
                if (weChatLogin == null) {
                    ToastUtils.showShort("当前登录方式不可用，请更换其他方式")
                } else {
                    // Auto-login is turned off before each third-party attempt.
                    // LoginResponseCallback turns it back on only when the account already has a
                    // valid phone number, and BindPhoneViewModel turns it on after a successful
                    // bind.
                    MKMP.getInstance().getMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, false)
                    dialog.show()
                    weChatLogin!!.login(this, loginCallback)
                }
            } else {
                ToastUtils.showShort("请先阅读我们的隐私政策并勾选同意")
            }
        }
        // These flags are passed to SelectLoginTypeDialog, and the listener below still checks
        // each login object for null on its own.
        val enableQQ = !qqAppId.isNullOrBlank()
        val enableDouyin = !douyinAppId.isNullOrBlank()
        // 0: QQ, 1: DouYin, 2: phone
        val loginTypeDialog = SelectLoginTypeDialog(this, enableQQ, enableDouyin, {
            when (it) {
                0 -> {
                    if (qqLogin == null) {
                        ToastUtils.showShort("当前登录方式不可用，请更换其他方式")
                    } else {
                        MKMP.getInstance().getMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, false)
                        dialog.show()
                        qqLogin!!.login(this, loginCallback)
                    }
                }

                1 -> {
                    if (douYinLogin == null) {
                        ToastUtils.showShort("当前登录方式不可用，请更换其他方式")
                    } else {
                        MKMP.getInstance().getMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, false)
                        dialog.show()
                        douYinLogin!!.login(this, loginCallback)
                    }
                }

                2 -> {
                    // Phone login needs no app key, so this choice skips the null check, the
                    // auto-login reset and the progress dialog.
                    ActivityNavigator.startActivity(
                        this,
                        Intent(
                            this,
                            PhoneLoginActivity::class.java
                        )
                    )
                }
            }
        })
        binding.otherTypeText.setOnClickListener {
            if (binding.agreeCheckBox.isChecked) {
                loginTypeDialog.show()
            } else {
                ToastUtils.showShort("请先阅读我们的隐私政策并勾选同意")
            }
        }
    }

    /**
     * Each login object that was created is destroyed along with the activity; the safe calls skip
     * any that were never built.
     */
    override fun onDestroy() {
        super.onDestroy()
        qqLogin?.destroy()
        weChatLogin?.destroy()
        douYinLogin?.destroy()
    }
}
