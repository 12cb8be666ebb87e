/*
 * Connects the Baidu ad SDK to the router ad framework. initialize must run before anything else:
 * it stores the account, weight and logger, configures the SDK and its permission flags from the
 * controller, and only then sets initState to 1. Each create method returns null while initState
 * is not 1. Otherwise it builds a Baidu wrapper that shares the same account and logger. Native
 * ads are never produced: createNativeAd always returns null, and isAdSupported rejects "native".
 */
package com.github.ad.baidu

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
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
 * ARouter path under which this provider can be looked up.
 */
@Route(path = "/baidu/provider")
class BaiduAdProvider : PlatformAdProvider {
    // -1 未初始化，1 初始化完成
    override var initState: Int = -1
        /**
         * Only this class can change the state, and the only change is the move to 1 at the end of
         * initialize.
         */
        private set

    /**
     * Until initialize assigns it, reading this throws UninitializedPropertyAccessException, so
     * calling account() early fails.
     */
    private lateinit var   account: AdAccount
    /**
     * Also lateinit, so the create methods check initState first instead of touching this before
     * initialize.
     */
    private lateinit var logger: AdLogger
    /**
     * Defaults to 1 until initialize overwrites it with the caller's weight. weightValue returns
     * it.
     */
    private var weight = 1

    override fun init(context: Context?) {

    }

    override fun account(): AdAccount = account

    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        // Reaching 1 means account and logger are assigned, so the constructor below can read
        // them.
        if (initState != 1) {
            return null
        }
        return BaiduBannerAd(account, activity, container, logger)
    }

    override fun createInstlAd(activity: Activity): InstlAd? {
        if (initState != 1) {
            return null
        }
        return BaiduInstlAd(account, activity, logger)
    }

    override fun createNativeAd(activity: Activity, width: Int): NativeAd? {
        // 未支持
        return null
    }

    override fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog): RewardVideoAd? {
        if (initState != 1) {
            return null
        }
        return BaiduRewardVideoAd(account, activity, loadDialog, logger)
    }

    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        if (initState != 1) {
            return null
        }
        return BaiduSplashAd(account, activity, container, height, logger)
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
        // App name and id come from the account, and the multi-process landing-page flag comes
        // from the controller. build(application).init() starts the SDK.
        BDAdConfig.Builder()
            .setAppName(account.getUnionAppName())
            .setAppsid(account.getUnionAppId())
            .setDialogParams(
                BDDialogParams.Builder()
                    .setDlDialogType(0)
                    .setDlDialogAnimStyle(0)
                    .build()
            )
            .setLpMultiProcess(controller.supportMultiProcess())
            .build(application)
            .init()

        // 应用列表
        MobadsPermissionSettings.setPermissionAppList(controller.canReadAppList())
        // 位置信息
        MobadsPermissionSettings.setPermissionLocation(controller.canReadLocation())
        // 设备信息
        MobadsPermissionSettings.setPermissionReadDeviceID(controller.canReadPhoneState())
        // 存储权限
        MobadsPermissionSettings.setPermissionStorage(controller.canUseStorage())
        // 个性化权限
        MobadsPermissionSettings.setLimitPersonalAds(controller.isPersonalAdsEnabled())
        // Set only after the SDK init and every permission setting. If any earlier call throws,
        // the state stays -1 and every create method keeps returning null.
        initState = 1
        logger.d("百度百青藤初始化，appid = ${account.getUnionAppId()}")
    }

    /**
     * Every type except "native" is reported as supported, which agrees with createNativeAd
     * returning null.
     */
    override fun isAdSupported(type: String): Boolean = type != "native"

    override fun weightValue(): Int = weight
}
