/*
 * Sets up the ad SDK and creates banner, interstitial, native, reward-video and splash ads for it.
 * initialize must run first: it stores the account, weight and logger, sets personalization and
 * channel, starts the SDK and sets initState. Every create method returns null unless initState is
 * 1. initialize also starts the background load of error descriptions used when logging ad errors.
 */
package com.github.ad.tencent

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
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
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

/**
 * Registered under this router path so that path lookup can find the provider.
 */
@Route(path = "/tencentad/provider")
class TencentAdProvider : PlatformAdProvider {
    /**
     * lateinit, so account() throws if it is called before initialize.
     */
    private lateinit var account: AdAccount
    private var weight: Int = 1
    /**
     * -1 until initialize runs, then 0 if the SDK manager reports that it is not initialized, and
     * 1 otherwise.
     */
    private var initState: Int = -1
    private lateinit var logger: AdLogger

    override fun init(context: Context?) {}

    override fun account() = account

    override fun weightValue() = weight

    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        if (initState != 1) return null
        return TencentBannerAd(account, activity, container, logger)
    }

    override fun createInstlAd(activity: Activity): InstlAd? =
            if (initState != 1) null else TencentInstlAd(account, activity, logger)

    override fun createNativeAd(activity: Activity, width: Int): NativeAd? =
            if (initState != 1) null else TencentNativeAd(account, activity, width, logger)

    override fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog): RewardVideoAd? =
            if (initState != 1) null else TencentRewardVideoAd(account, activity, loadDialog, logger)

    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        if (initState != 1) return null
        return TencentSplashAd(account, activity, container, height, logger)
    }

    override fun initialize(application: Application, controller: AdController, account: AdAccount, weight: Int, channel: String, logger: AdLogger) {
        this.account = account
        this.weight = weight
        this.logger = logger
        // Personalized state is 1 when the controller enables personal ads and 0 otherwise, and it
        // is set before the SDK starts.
        GlobalSetting.setPersonalizedState(if (controller.isPersonalAdsEnabled) 1 else 0)
        GDTAdSdk.init(application, account.unionAppId)
        // Maps the channel name to the SDK's numeric channel. Any name not listed, including a
        // different casing, gets 999.
        when (channel) {
            "huawei" -> GlobalSetting.setChannel(8)
            "oppo" -> GlobalSetting.setChannel(6)
            "vivo" -> GlobalSetting.setChannel(7)
            "xiaomi" -> GlobalSetting.setChannel(10)
            "tencent" -> GlobalSetting.setChannel(9)
            "meizu" -> GlobalSetting.setChannel(13)
            "baidu" -> GlobalSetting.setChannel(12)
            else -> GlobalSetting.setChannel(999)
        }
        val manager = GDTAdSdk.getGDTAdManger()
        // A manager of another type, or null, is treated as initialized and gives state 1.
        initState = if (manager is GDTADManager && !manager.isInitialized()) 0 else 1
        ErrorUtil.loadErrorCodes()
        logger.d("优量汇初始化，appid = ${account.unionAppId}")
    }

    override fun getInitState() = initState

    /**
     * Claims support for every ad type string.
     */
    override fun isAdSupported(type: String) = true
}
