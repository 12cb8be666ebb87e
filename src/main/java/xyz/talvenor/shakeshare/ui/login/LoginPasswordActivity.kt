/*
 * Runs the password login screen: it binds LoginByPasswordViewModel to the layout, prefills phone
 * and password from AppUtils, and reacts to the view model's LiveData. Success opens the main
 * screen and closes this one, failures and a bad phone number show toasts, and the logging flag
 * toggles a loading dialog.
 */
package xyz.talvenor.shakeshare.ui.login

import android.os.Bundle
import android.text.InputFilter
import app.dialog.ActivityDialogHelper
import com.github.commons.util.ToastUtils
import com.github.pelrivio.login.LoginByPasswordViewModel
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.LoginPasswordActivityBinding
import xyz.talvenor.shakeshare.utils.JumpUtils

class LoginPasswordActivity :
    BaseBindingActivity<LoginByPasswordViewModel, LoginPasswordActivityBinding>() {

    private val loadingDialog by lazy { ActivityDialogHelper(this) }

    override fun getViewModelClass() = LoginByPasswordViewModel::class.java

    override fun getLayoutId() = R.layout.login_password_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.tvRegister.setOnClickListener { JumpUtils.goRegister(this) }
        binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        viewModel.phone.value = AppUtils.getUsername()
        viewModel.password.value = AppUtils.getPassword()

        viewModel.onLoginSuccess.observe(this, EventObserver {
            JumpUtils.goMain(this@LoginPasswordActivity)
            // Finishing removes this screen from the back stack, so Back after login does not
            // return here.
            finish()
        })

        viewModel.onLoginFail.observe(this, EventObserver {
            // Only the exact "password is empty" text is replaced with a fixed message; any other
            // failure text is shown unchanged.
            if (it == "password is empty") ToastUtils.showShort("密码不能为空") else ToastUtils.showShort(it)
        })

        viewModel.logging.observe(this) {
            // Comparing with true treats null like false, so a null value dismisses the dialog.
            if (it == true) {
                loadingDialog.setMessage("登录中...")
                loadingDialog.show()
            } else loadingDialog.dismiss()
        }

        viewModel.onPhoneNumError.observe(this, EventObserver { ToastUtils.showShort("手机号格式错误") })
    }

    override fun useFullScreenMode() = true

    override fun useLightMode() = true
}
