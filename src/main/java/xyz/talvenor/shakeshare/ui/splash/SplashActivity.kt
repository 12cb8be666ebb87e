/*
 * Runs the launch flow: a policy agreement gate, an optional permission request, then a splash ad
 * and auto-login started together, and finally an upgrade check before leaving for the login or
 * main screen. On first run a policy dialog appears once app info has loaded; otherwise the
 * permission step starts at once. Both the permission callback and the skip path lead to
 * showAdAndAutoLogin. The ad-done and login-done callbacks each call checkAndNavigate, which acts
 * only once adShown and loginOver are both set, and only once overall.
 */
package xyz.talvenor.shakeshare.ui.splash

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import androidx.appcompat.app.AlertDialog

import app.dialog.ActivityDialogHelper

import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.ScreenUtils
import com.github.router.ad.SplashAd
import com.github.pelrivio.login.LoginUtil
import com.tencent.mmkv.MMKV

import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.helper.AdHelper
import galbedex.lib.helper.UpgradeHelper2
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.SplashActivityBinding
import xyz.talvenor.shakeshare.utils.JumpUtils

class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {

    /**
     * Its callback, set in onCreate before any request, receives the refused permissions.
     */
    private val permissionRequester by lazy { PermissionsRequester(this) }
    private val loadDialog by lazy { ActivityDialogHelper(this) }

    private var splashAd: SplashAd? = null
    /**
     * Set by the auto-login callback; together with adShown it gates checkAndNavigate.
     */
    private var loginOver: Boolean = false
    /**
     * True when auto-login reports failure, which makes navigate open the login screen instead of
     * the main one.
     */
    private var needLogin: Boolean = false
    private var adShown: Boolean = false
    /**
     * Latches the first call that passes the gate, so the second completion callback cannot show
     * the upgrade dialog or navigate again.
     */
    private var jumping: Boolean = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Non-null only when cached app info held upgrade info at the end of onCreate.
     */
    private var helper: UpgradeHelper2? = null

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MKMP.api().getAppConfig(true) {
            MyApplication.instance.initMobSdk()
        }
        binding.versionText.text = ""
        val permissions = arrayListOf<String>()
        // READ_PHONE_STATE is asked for only below Android 10 (API 29); from Q on the list stays
        // empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        // Any refusal stores the current time, which blocks new requests for an hour; the flow
        // continues either way.
        permissionRequester.setCallback { refusedPermissions ->
            if (refusedPermissions.isNotEmpty()) {
                MMKV.defaultMMKV().encode("deny_permission_time", System.currentTimeMillis())
            }
            showAdAndAutoLogin()
        }

        if (!MyApplication.instance.agreePolicy) {
            //弹窗提示
            val policyDialog = PolicyDialog(this)
            policyDialog.resultCallback = {
                if (it) {
                    MyApplication.instance.onPolicyAgree()
                    handlePermissionRequest(permissions)
                } else {
                    finish()
                }
            }
            policyDialog.setCancelable(false)
            policyDialog.showPolicyText("")
            // The loading dialog covers the app info request, and the policy dialog is shown
            // whether or not that request succeeded.
            loadDialog.show()
            MKMP.api().getAppInfo(object : RespDataCallback<AppInfo> {
                override fun onResponse(ok: Boolean, code: Int, msg: String, data: AppInfo?) {
                    loadDialog.dismiss()
                    policyDialog.show()
                }
            })
        } else {
            MKMP.api().getAppInfo()
            handlePermissionRequest(permissions)
        }

        AppUtils.getAppInfo()?.upgradeInfo?.let {
            helper = UpgradeHelper2(this, it)
        }
    }

    private fun handlePermissionRequest(permissions: ArrayList<String>) {
        //检查是否处于权限拒绝期间，1小时
        val lastDenyTime = MMKV.defaultMMKV().decodeLong("deny_permission_time")
        // decodeLong yields 0 when no denial was stored, so duration is then the whole current
        // time and passes the one-hour check.
        val duration = System.currentTimeMillis() - lastDenyTime
        // Asks only if something is missing and the last denial is over 3,600,000 ms old; a denial
        // 30 minutes ago gives 1,800,000 and goes straight to the ad.
        if (!permissionRequester.hasPermissions(permissions) && duration > 1000 * 60 * 60) {
            permissionRequester.checkAndRequest(permissions)
        } else {
            showAdAndAutoLogin()
        }
    }

    private fun showAdAndAutoLogin() {
        MKMP.api().getAppInfo(object : RespDataCallback<AppInfo> {
            override fun onResponse(ok: Boolean, code: Int, msg: String, data: AppInfo?) {
                // The first callback keeps the SplashAd for lifecycle forwarding and the second
                // marks the ad as finished.
                AdHelper.loadAndShowSplashAd(
                    this@SplashActivity,
                    binding.container,
                    ScreenUtils.getScreenHeight(),
                    false,
                    3000,
                    {
                        splashAd = it.ad
                    },
                    {
                        adShown = true
                        checkAndNavigate()
                    }
                )
                // Login starts right after the ad load begins, so ad and login run side by side.
                tryAutoLogin()
            }
        })
    }

    private fun tryAutoLogin() {
        LoginUtil.tryAutoLogin {
            loginOver = true
            needLogin = !it
            // Navigation waits until the app config refresh reports back.
            MKMP.api().getAppConfig(true) {
                checkAndNavigate()
            }
        }
    }

    private fun checkAndNavigate() {
        if (adShown && loginOver && !jumping) {
            jumping = true

            helper?.let { helper ->
                val upgradeInfo = helper.upgradeInfo
                if (helper.hasNew()) {
                    val builder = AlertDialog.Builder(this)
                        .setTitle("")
                    // A forced upgrade offers only update or quit; otherwise the negative button
                    // continues normally.
                    if (upgradeInfo.force == true) {
                        builder.setMessage("当前版本已被停止使用，请更新。")
                            .setNegativeButton("") { _, _ ->
                                finish()
                            }
                    } else {
                        builder.setMessage("是否马上更新？")
                            .setNegativeButton("") { _, _ ->
                                navigate()
                            }
                    }
                    builder.setPositiveButton("") { _, _ ->
                        val progressDialog = AlertDialog.Builder(this)
                            .setTitle("")
                            .setMessage("")
                            .setCancelable(false)
                            .show()
                        // The download reports progress into the non-cancelable dialog; a failure
                        // leaves only the option to close the app.
                        this.helper!!.download(object : UpgradeHelper2.DownloadCallback {
                            override fun onFail(msg: String) {
                                AlertDialog.Builder(this@SplashActivity)
                                    .setMessage("")
                                    .setNegativeButton("") { _, _ ->
                                        finish()
                                    }.setCancelable(false)
                                    .show()
                            }

                            override fun onProgress(progress: Int) {
                                // A progress of 42 is shown as 42%.
                                progressDialog.setMessage("$progress%")
                            }

                        })
                    }
                        .setCancelable(false)
                        .show()
                } else {
                    navigate()
                }
            } ?: navigate()
        }
    }

    private fun navigate() {
        if (needLogin) {
            JumpUtils.goLogin(this)
        } else {
            JumpUtils.goMain(this)
        }
        // Finishing removes the splash, so going back from the next screen does not return here.
        finish()
    }

    override fun onDestroy() {
        // The ad is released before the activity is torn down.
        splashAd?.destroy()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes Back and Home so this screen cannot be left mid-flow.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // These overrides forward pause, resume and stop to the ad once it has been received.
        splashAd?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }
}
