/*
 * Registration screen that checks the phone number before registering, then chains a successful
 * register straight into a login. A successful login closes the password login screen and opens
 * main. One loading dialog is shared by the registering and logging states, and each state sets
 * its own message before showing it. Failures arrive as one-shot events and are shown as toasts.
 */
package xyz.talvenor.shakeshare.ui.login

import android.os.Bundle
import android.text.InputFilter
import app.dialog.ActivityDialogHelper
import com.github.commons.base.AppManager
import com.github.commons.util.ToastUtils
import com.github.pelrivio.login.RegisterByPasswordViewModel
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.RegisterActivityBinding
import xyz.talvenor.shakeshare.utils.JumpUtils

class RegisterActivity : BaseBindingActivity<RegisterByPasswordViewModel, RegisterActivityBinding>() {

    override fun getViewModelClass() = RegisterByPasswordViewModel::class.java

    override fun getLayoutId() = R.layout.register_activity

    private val loadingDialog by lazy { ActivityDialogHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Only caps input at 11 characters; the format check happens when register is tapped.
        binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))  // 限制长度

        viewModel.onPhoneNumError.observe(this, EventObserver {
            ToastUtils.showShort("手机号格式错误")
        })

        viewModel.onLoginSuccess.observe(this, EventObserver {
            // 登录成功
            AppManager.getInstance().finish(LoginPasswordActivity::class.java.name)
            JumpUtils.goMain(this)
            finish()
        })

        viewModel.onLoginFail.observe(this, EventObserver {
            ToastUtils.showShort(it)
        })

        viewModel.onRegisterFail.observe(this, EventObserver {
            ToastUtils.showShort(it)
        })

        viewModel.logging.observe(this) {
            if (it == true) {
                loadingDialog.setMessage("登录中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        viewModel.registering.observe(this) {
            if (it == true) {
                loadingDialog.setMessage("注册中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        // Unlike the other outcome observers, this is a plain observer rather than an
        // EventObserver, and it starts login with the credentials already held by the view model.
        viewModel.onRegisterSuccess.observe(this) { viewModel.login() }

        binding.tvRegister.setOnClickListener {
            // An invalid phone never reaches register() and shows the same toast as
            // onPhoneNumError.
            if (AppUtils.isPhoneNumRight(viewModel.phone.value)) {
                viewModel.register()
            } else {
                ToastUtils.showShort("手机号格式错误")
            }
        }
    }
}
