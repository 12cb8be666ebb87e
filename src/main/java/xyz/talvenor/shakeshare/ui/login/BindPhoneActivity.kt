/*
 * Runs the phone-binding screen by wiring the layout to BindPhoneViewModel, capping input lengths
 * and reacting to the view model's LiveData. Any change to the phone, the code or the
 * phone-checking state recomputes the submit state. A well-formed phone number triggers a
 * pre-login check, and any other value turns off the code requirement. The code-sending and
 * binding states share one progress dialog. On a successful bind, the screen opens the main screen
 * and finishes both the tracked LoginActivity and itself, so Back cannot return to login.
 */
package xyz.talvenor.shakeshare.ui.login

import android.os.Bundle
import android.text.InputFilter
import app.dialog.ActivityDialogHelper
import cn.wandersnail.commons.base.ActivityTracker
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.BindPhoneActivityBinding
import xyz.talvenor.shakeshare.utils.ActivityNavigator

class BindPhoneActivity : BaseBindingActivity<BindPhoneViewModel, BindPhoneActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.bind_phone_activity
    }

    override fun getViewModelClass(): Class<BindPhoneViewModel> {
        return BindPhoneViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.backButton.setOnClickListener { onBackPressed() }

        // 手机号最多11位，验证码最多6位
        binding.phoneEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        binding.codeEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

        viewModel.bindSuccess.observe(this, EventObserver {
            ActivityNavigator.openMain(this)
            ActivityTracker.getInstance().finish(LoginActivity::class.java.name)
            finish()
        })
        viewModel.phone.observe(this) { phone ->
            viewModel.updateSubmitState()

            if (AppUtils.isPhoneNumRight(phone, true)) {
                viewModel.checkPreLogin()
            } else {
                // This drops the code requirement while the number is not valid, so an earlier
                // check result does not linger.
                viewModel.verifyCodeRequired.setValue(false)
            }
        }

        viewModel.verifyCode.observe(this) { code -> viewModel.updateSubmitState() }
        viewModel.phoneChecking.observe(this) { checking -> viewModel.updateSubmitState() }
        // Both the sending and loading observers drive this single dialog, so its text shows
        // whichever state last turned true.
        val dialogHelper = ActivityDialogHelper(this)

        viewModel.codeSending.observe(this) { sending ->
            if (sending == true) {
                dialogHelper.setText("正在发送验证码...")
                dialogHelper.show()
            } else {
                dialogHelper.dismiss()
            }
        }

        viewModel.loading.observe(this) { loading ->
            if (loading == true) {
                dialogHelper.setText("绑定中...")
                dialogHelper.show()
            } else {
                dialogHelper.dismiss()
            }
        }

        // This runs after all observers are registered, once per creation of the activity.
        MyApplication.getInstance().onBindPhoneOpened()
    }
}
