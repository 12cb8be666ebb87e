/*
 * Shows the privacy settings screen: a title bar with back navigation, a PermissionFragment hosted
 * in the container, and a toggle for personalized ads whose state lives in
 * PrivacySettingsViewModel and is kept in the app's key-value store.
 */
package xyz.talvenor.shakeshare.ui.mine

import android.graphics.Color
import android.os.Bundle

import kotlin.collections.emptyList

import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.permission.PermissionFragment

import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.PrivacySettingsActivityBinding

class PrivacySettingsActivity : BaseBindingActivity<PrivacySettingsViewModel, PrivacySettingsActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.privacy_settings_activity
    }

    override fun getViewModelClass(): Class<PrivacySettingsViewModel> {
        return PrivacySettingsViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.titleBar.tvTitle.text = "隐私设置"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // 权限管理
        supportFragmentManager.beginTransaction().replace(R.id.container, PermissionFragment().also { it.setData(Color.TRANSPARENT, emptyList()) }).commit()
        // 个性化广告
        binding.ivPersonalAds.setOnClickListener {
            // Flips the flag and stores the new value under personal_ads_enabled, so a true value
            // becomes false and false is written; the non-null assertions expect personalAds to
            // hold a value before the first tap.
            viewModel.personalAds.value = !viewModel.personalAds.value!!
            MyApplication.getInstance().getMmkv()
                .encode("personal_ads_enabled", viewModel.personalAds.value!!)
        }
    }
}
