/*
 * Wires the phone login layout to LoginViewModel. Clicks call into the model, and observers keep
 * the send-code label, the login button's enabled state and one shared progress dialog in step
 * with the model's LiveData. Changes to phone, password, code, the code requirement and the
 * pre-login check each call updateSubmitEnabled, and the button follows submitEnabled. A
 * loginSuccessEvent opens the main screen, asks the tracker to finish LoginActivity and closes
 * this screen.
 */
package xyz.talvenor.shakeshare.ui.login

import android.os.Bundle
import android.text.InputFilter
import app.dialog.ActivityDialogHelper
import cn.wandersnail.commons.base.ActivityTracker
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.PhoneLoginActivityBinding
import xyz.talvenor.shakeshare.utils.ActivityNavigator

/**
 * 手机号登录：手机号+密码，预登录检查要求时再加短信验证码，须勾选同意。
 */
class PhoneLoginActivity : BaseBindingActivity<LoginViewModel, PhoneLoginActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.phone_login_activity

    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun useLightMode(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { finish() }
        // The 11-character cap matches the length isPhoneNumRight accepts; the tests reject 10 and
        // 12 digits.
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        // Tapping the agreement text flips the box, and the listener below then passes the new
        // state to agreedToTerms.
        binding.tvAgreeText.setOnClickListener { binding.chkAgree.isChecked = !binding.chkAgree.isChecked }
        binding.chkAgree.setOnCheckedChangeListener { _, checked -> viewModel.agreedToTerms.value = checked }
        binding.tvSendCode.setOnClickListener { viewModel.sendVerificationCode() }
        binding.tvLogin.setOnClickListener { viewModel.submit() }
        // The model's countdown text replaces the send-code label each time it changes.
        viewModel.countdownText.observe(this) { binding.tvSendCode.text = it }

        // A valid number asks the server whether a code is needed; every input re-evaluates the button.
        viewModel.phone.observe(this) { phone ->
            if (AppUtils.isPhoneNumRight(phone)) {
                viewModel.checkVerifyCodeRequired()
            } else {
                viewModel.verifyCodeRequired.value = false
            }
            viewModel.updateSubmitEnabled()
        }
        viewModel.password.observe(this) { viewModel.updateSubmitEnabled() }
        viewModel.verifyCode.observe(this) { viewModel.updateSubmitEnabled() }
        viewModel.verifyCodeRequired.observe(this) { viewModel.updateSubmitEnabled() }
        viewModel.preLoginChecking.observe(this) { viewModel.updateSubmitEnabled() }
        // it == true turns a null value into a disabled button.
        viewModel.submitEnabled.observe(this) { binding.tvLogin.isEnabled = it == true }

        val dialogHelper = ActivityDialogHelper(this)
        // codeSending and loginInProgress share one dialog, so whichever of them changes last sets
        // its text or hides it.
        viewModel.codeSending.observe(this) { sending ->
            if (sending == true) {
                dialogHelper.setText("正在发送验证码...")
                dialogHelper.show()
            } else {
                dialogHelper.dismiss()
            }
        }
        viewModel.loginInProgress.observe(this) { logging ->
            if (logging == true) {
                dialogHelper.setText("登录中...")
                dialogHelper.show()
            } else {
                dialogHelper.dismiss()
            }
        }
        viewModel.loginSuccessEvent.observe(this, EventObserver {
            ActivityNavigator.openMain(this)
            // The tracker is asked to finish LoginActivity by class name before this screen
            // finishes itself.
            ActivityTracker.getInstance().finish(LoginActivity::class.java.name)
            finish()
        })
    }
}
