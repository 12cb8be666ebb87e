/*
 * Adapts GroMore's custom full-video loader to the app's full-screen interstitial ads, with the
 * same entry checks as the feed loader. The outer load needs a GroMore provider and an initialized
 * network SDK, then takes the GMNewInterstitialAd from the slot's extras on the main thread before
 * calling the subclass's load. Results go through guarded methods that report only once per
 * request. There is no load timeout here. The priced success form records the price on the ad
 * regardless of bidding type, while the unpriced form records none.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.AdnRequestHelper
import org.nordaren.easyads.gm.GMNewInterstitialAd
import org.nordaren.easyads.gm.GroMoreAdProvider

abstract class BaseAdnFullVideoLoader : MediationCustomFullVideoLoader(), AdnAdLoader {
    protected var context: Context? = null
    protected var config: MediationCustomServiceConfig? = null

    /**
     * Provider实例
     */
    protected var adProvider: GroMoreAdProvider? = null

    /**
     * 广告全屏实例
     */
    protected var gmFullVideoAd: GMNewInterstitialAd? = null

    /**
     * 避免错误地多次调用callLoadSuccess和callLoadFail方法
     */
    private var hasCallLoadResult = false

    /**
     * 只允许回调一次广告竞胜的结果
     */
    protected var biddingResultNotified = false
    /**
     * Set by every callSuperLoadFail, even after a result was already reported; cleared before the
     * subclass load.
     */
    protected var loadFailed = false

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A new request may report again, its early failures included.
        hasCallLoadResult = false
        this.config = config
        this.context = context
        // A missing provider or one of another type fails with code 9999 before any network check.
        val provider = AdSdkManager.currentProvider() as? GroMoreAdProvider
        if (provider == null) {
            callSuperLoadFail(9999, "GroMoreAdProvider实例为null")
            return
        }
        adProvider = provider
        val adnName = adn()?.name
        // 1 表示对应ADN的SDK已初始化
        if (provider.getInitState(adnName ?: "") != 1) {
            logE("ADN【$adnName】SDK未初始化")
            callSuperLoadFail(9998, "ADN【$adnName】SDK未初始化")
            return
        }
        MainThreadRunner.runOnMainThread {
            // The ad is looked up under the simple class name of GMNewInterstitialAd.
            val ad = adSlot.mediationAdSlot?.extraObject
                ?.get(GMNewInterstitialAd::class.java.simpleName) as? GMNewInterstitialAd
            if (ad == null) {
                logE("gmFullVideoAd = null")
                callSuperLoadFail(9997, "gmFullVideoAd = null")
                return@runOnMainThread
            }
            gmFullVideoAd = ad
            if (adnName == "gdt") {
                AdnRequestHelper.applyExtraUserData(provider.config)
            }
            loadFailed = false
            biddingResultNotified = false
            // Cleared once more because the posted block may run after the checks above.
            hasCallLoadResult = false
            load(adSlot, config)
        }
    }

    /**
     * 子类实现的加载逻辑
     */
    abstract fun load(adSlot: AdSlot, serviceConfig: MediationCustomServiceConfig)


    /**
     * 是否为客户端竞价
     */
    fun isClientBidding(): Boolean {
        return this.biddingType == 1
    }

    /**
     * 是否为服务器竞价
     */
    fun isServerBidding(): Boolean {
        return this.biddingType == 2
    }

    /**
     * Under client bidding a failed load records a price of 0.0 on the ad; only the first result
     * is passed on to GroMore.
     */
    fun callSuperLoadFail(code: Int, msg: String?) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            if (isClientBidding()) {
                gmFullVideoAd?.putLoaderPrice(this, 0.0)
            }
            callLoadFail(code, msg)
        }
        loadFailed = true
    }

    /**
     * Reports success with no price and records nothing on the ad.
     */
    fun callSuperLoadSuccess() {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadSuccess()
        }
    }

    /**
     * Unlike the feed loader, this records the price on the ad without checking the bidding type,
     * then passes the price on to GroMore.
     */
    fun callSuperLoadSuccess(price: Double) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            gmFullVideoAd?.putLoaderPrice(this, price)
            callLoadSuccess(price)
        }
    }

    override fun getCodeId(): String? {
        return this.config?.getADNNetworkSlotId()
    }

    override fun logD(msg: String) {
        super<AdnAdLoader>.logD(msg)
    }

    override fun logE(msg: String) {
        super<AdnAdLoader>.logE(msg)
    }

    override fun toString(): String {
        return "${this.adn()?.name}【${this.adn()?.id}】"
    }

}
