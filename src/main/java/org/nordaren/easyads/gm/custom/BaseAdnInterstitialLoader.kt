/*
 * Base class for GroMore custom interstitial adapters. The SDK's load(context, adSlot, config)
 * checks the provider, the ADN's init state and the GMNewInterstitialAd carried in the slot, then
 * hands off to the subclass's abstract load(adSlot, config) on the main thread. Subclasses report
 * back through callSuperLoadSuccess or callSuperLoadFail, which share hasCallLoadResult so each
 * load reports once. Prices reach the shared GMNewInterstitialAd through putLoaderPrice. The
 * fields filled during load are state that the subclass reads.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.AdnRequestHelper
import org.nordaren.easyads.gm.GMNewInterstitialAd
import org.nordaren.easyads.gm.GroMoreAdProvider

/**
 * GroMore 自定义 ADN 插屏加载器基类
 */
abstract class BaseAdnInterstitialLoader : MediationCustomInterstitialLoader(), AdnAdLoader {

    protected var adProvider: GroMoreAdProvider? = null
    protected var gmInterstitialAd: GMNewInterstitialAd? = null
    protected var loadFailed: Boolean = false
    protected var biddingResultNotified = false
    protected var context: Context? = null
    protected var config: MediationCustomServiceConfig? = null

    /**
     * Guards the result report so only the first success or failure of a load reaches GroMore. It
     * is reset to false at the start of each load.
     */
    private var hasCallLoadResult = false


    /**
     * Failed checks are tried in order and each one ends the load: no GroMoreAdProvider gives
     * 9999, an ADN whose init state is not 1 gives 9998, and a slot without the ad object gives
     * 9997. A null ADN name is looked up as an empty string. The first two checks run on the
     * calling thread, the rest on the main thread.
     */
    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A new request may report again, its early failures included.
        hasCallLoadResult = false
        this.config = config
        this.context = context
        val provider = AdSdkManager.getProvider() as? GroMoreAdProvider
        if (provider == null) {
            this.callSuperLoadFail(9999, "GroMoreAdProvider实例为null")
            return
        }
        this.adProvider = provider
        val adnName = this.adn()?.getName()
        if (provider.getInitState(adnName ?: "") != 1) {
            logE("ADN【${adnName}】SDK未初始化")
            callSuperLoadFail(9998, "ADN【${adnName}】SDK未初始化")
            return
        }
        MainThreadRunner.runOnMainThread {
            // The ad object is read from the slot's extra map under the class's simple name,
            // "GMNewInterstitialAd"; a missing map or a value of another type both count as null.
            val ad = adSlot.mediationAdSlot?.extraObject
                ?.get(GMNewInterstitialAd::class.java.simpleName) as? GMNewInterstitialAd
            if (ad == null) {
                logE("gmInterstitialAd = null")
                callSuperLoadFail(9997, "gmInterstitialAd = null")
                return@runOnMainThread
            }
            gmInterstitialAd = ad
            //gdt 需在 load 之前应用配置
            if (adnName == "gdt") {
                AdnRequestHelper.applyExtraUserData(config = provider.getConfig())
            }
            // The three flags are reset again after every check passes, just before the subclass
            // load starts.
            loadFailed = false
            biddingResultNotified = false
            hasCallLoadResult = false
            load(adSlot, config)
        }
    }

    /**
     * 基类检查通过后，由子类向 ADN 发起加载
     */
    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)

    fun callSuperLoadSuccess() {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            super.callLoadSuccess()
        }
    }

    fun callSuperLoadFail(code: Int, msg: String?) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            // Under client bidding a failed loader still gets a price entry of 0.0 on the shared
            // ad.
            if (isClientBidding) {
                gmInterstitialAd?.putLoaderPrice(
                    adLoader = this, price = 0.0
                )
            }
            super.callLoadFail(code, msg)
            // loadFailed is set only by the call that actually reports, so a repeated failure
            // changes nothing.
            loadFailed = true
        }
    }

    fun callSuperLoadSuccess(price: Double) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            // The price is passed on whatever the bidding type, unlike the failure path.
            gmInterstitialAd?.putLoaderPrice(
                adLoader = this, price = price
            )
            super.callLoadSuccess(price)
        }
    }

    /**
     * Null until the first load stores config.
     */
    override fun getCodeId(): String? {
        return this.config?.adnNetworkSlotId
    }

    /**
     * 是否是客户端竞价
     */
    val isClientBidding: Boolean get() = biddingType == 1

    /**
     * 是否是服务端竞价
     */
    val isServerBidding: Boolean get() = biddingType == 2

    /**
     * Gives the ADN name followed by its id in 【】 brackets; a missing ADN prints both as null.
     */
    override fun toString(): String {
        val adnName = adn()?.getName()
        val adnId = adn()?.getId()
        return "${adnName}【$adnId】"
    }
}
