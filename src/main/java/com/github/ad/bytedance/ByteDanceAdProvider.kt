/*
 * Registers the ByteDance ad SDK as one platform provider and creates its banner, interstitial,
 * native, reward-video and splash ads. initialize must run first. It stores the account, weight
 * and logger, configures the SDK with privacy answers delegated to the AdController, and starts
 * SDK initialisation. The outcome sets initState through a callback, and every create method
 * returns null until that state is 1. Callers that ask too early get no ad rather than an error.
 */
package com.github.ad.bytedance

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.github.router.ad.AdAccount
import com.github.router.ad.AdController
import com.github.router.ad.AdLogger
import com.github.router.ad.BannerAd
import com.github.router.ad.ILoadingDialog
import com.github.router.ad.InstlAd
import com.github.router.ad.NativeAd
import com.github.router.ad.PlatformAdProvider
import com.github.router.ad.RewardVideoAd
import com.github.router.ad.SplashAd

/**
 * ARouter registers this class under this path, so it is looked up by the path string rather than
 * referenced directly.
 */
@Route(path = "/bytedancead/provider")
class ByteDanceAdProvider : PlatformAdProvider {

    /**
     * Stays at -1 until the SDK init callback runs, then becomes 0 on failure or 1 on success;
     * getInitState returns it unchanged.
     */
    private var initState = -1
    /**
     * Defaults to 1 until initialize replaces it with the configured value.
     */
    private var weight = 1
    /**
     * Calling account() before initialize throws UninitializedPropertyAccessException. The create
     * methods avoid this because initState cannot be 1 before initialize.
     */
    private lateinit var logger: AdLogger
    private lateinit var account: AdAccount

    override fun account(): AdAccount = account

    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        if (initState != 1) return null
        return ByteDanceBannerAd(account, activity, container, logger)
    }

    override fun createInstlAd(activity: Activity): InstlAd? {
        if (initState != 1) return null
        return ByteDanceInstlAd(account, activity, logger)
    }

    override fun createNativeAd(activity: Activity, width: Int): NativeAd? {
        if (initState != 1) return null
        return ByteDanceNativeAd(account, activity, width, logger)
    }

    override fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog): RewardVideoAd? {
        if (initState != 1) return null
        return ByteDanceRewardVideoAd(account, activity, loadDialog, logger)
    }

    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        if (initState != 1) return null
        return ByteDanceSplashAd(account, activity, container, height, logger)
    }

    override fun getInitState(): Int = initState

    /**
     * Left empty; all setup happens in initialize.
     */
    override fun init(context: Context?) {
    }

    override fun initialize(
        application: Application,
        controller: AdController,
        account: AdAccount,
        weight: Int,
        channel: String,
        logger: AdLogger
    ) {
        this.account = account
        this.weight = weight
        this.logger = logger
        var builder = TTAdConfig.Builder().apply {
            appId(account.unionAppId)
            useTextureView(false)
            appName(account.unionAppName)
            titleBarTheme(1)
            allowShowNotify(true)
            supportMultiProcess(controller.supportMultiProcess())
            directDownloadNetworkType()
            debug(logger.enabled)
        }
        // Each privacy question is answered by asking the AdController at the moment the SDK
        // calls, so the controller's current permissions apply.
        builder = builder.customController(object : TTCustomController() {
            override fun alist(): Boolean {
                return controller.canReadAppList()
            }

            override fun getDevImei(): String? {
                return controller.getImei()
            }

            override fun getDevOaid(): String? {
                return controller.getOaid()
            }

            override fun getTTLocation(): LocationProvider? {
                // No location provider is given to the SDK, even when isCanUseLocation returns
                // true.
                return null
            }

            override fun isCanUseLocation(): Boolean {
                return controller.canReadLocation()
            }

            override fun isCanUsePhoneState(): Boolean {
                return controller.canReadPhoneState()
            }

            override fun isCanUseWriteExternal(): Boolean {
                return controller.canUseStorage()
            }
        })
        // initState changes only inside these callbacks; until one of them runs it stays -1 and no
        // ads are created.
        TTAdSdk.init(application, builder.build(), object : TTAdSdk.InitCallback {
            override fun fail(code: Int, msg: String?) {
                initState = 0
                logger.e("$msg，name = ${account.unionAppName}，appId = ${account.unionAppId}")
            }

            override fun success() {
                initState = 1
                logger.d("${account.unionAppName}，appId = ${account.unionAppId}")
            }
        })
    }

    override fun isAdSupported(type: String): Boolean {
        // Every ad type string is accepted.
        return true
    }

    override fun weightValue(): Int = weight
}
