/*
 * Screen that sends a couple-binding request by phone number. The layout binds to BindViewModel,
 * and this activity only turns its loading flag and Event fields into a loading dialog or confirm
 * dialogs.
 */
package xyz.talvenor.shakeshare.ui.share

import android.os.Bundle
import android.text.InputFilter
import app.dialog.ActivityDialogHelper
import app.dialog.ConfirmDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.BindActivityBinding

/**
 * 绑定情侣界面
 */
class BindActivity : BaseBindingActivity<BindViewModel, BindActivityBinding>() {
    private val dialogHelper by lazy { ActivityDialogHelper(this) }
    override fun getLayoutId(): Int = R.layout.bind_activity
    override fun getViewModelClass(): Class<BindViewModel> = BindViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Input is capped at 11 characters, and the format is still checked in
        // BindViewModel.submitBind.
        binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        viewModel.loading.observe(this) {
            // The value is compared with true, so both null and false dismiss the dialog.
            if (it == true) {
                dialogHelper.show()
            } else {
                dialogHelper.dismiss()
            }
        }
        viewModel.errorMessage.observe(this, EventObserver {
            ConfirmDialog(this)
                .setContentText(it)
                .setPositiveButton("确定", null)
                .show()
        })
        viewModel.bindSuccess.observe(this, EventObserver {
            ConfirmDialog(this)
                .setContentText("绑定申请发出成功，请耐心等待对方同意")
                .setPositiveButton("确定", null)
                .show()

        })
        // Shown for result code 307, when the other person has no account in this app, and the app
        // name comes from AppUtils.
        viewModel.certificationRequired.observe(this, EventObserver {
            ConfirmDialog(this)
                .setContentText("对方不是“${AppUtils.getAppName()}”的用户，请让对方先安装注册“${AppUtils.getAppName()}”")
                .setPositiveButton("确定", null)
                .show()
        })
    }
}
