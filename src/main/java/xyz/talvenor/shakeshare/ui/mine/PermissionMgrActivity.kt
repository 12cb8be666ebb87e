/*
 * Shows a permission-management screen whose back arrow closes it, and fills its container with a
 * permission fragment set up for one phone-state entry.
 */
package xyz.talvenor.shakeshare.ui.mine

import android.Manifest
import android.graphics.Color
import android.os.Bundle

import galbedex.lib.entity.PermissionItem
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.ui.permission.PermissionFragment

import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.PermissionMgrActivityBinding

/**
 * 权限管理
 */
class PermissionMgrActivity : BaseSimpleBindingActivity<PermissionMgrActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.permission_mgr_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleView.tvTitle.text = "权限管理"
        binding.titleView.ivBack.setOnClickListener { finish() }
        // replace() removes any fragment already in the container, so a recreated activity swaps a
        // restored fragment for a new one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container,
                PermissionFragment().apply {
                    // Runs on the new instance before the transaction commits; the single entry
                    // pairs the phone-state permission with its display title and reason text.
                    setData(Color.TRANSPARENT, listOf(
                        PermissionItem(
                            Manifest.permission.READ_PHONE_STATE,
                            "设备信息",
                            "获取设备识别码，区分和识别用户。"
                        ),
                    ))
                }
            )
            .commit()
    }
}
