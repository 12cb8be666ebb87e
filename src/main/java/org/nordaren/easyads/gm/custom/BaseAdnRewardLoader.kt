/*
 * Base class for GroMore custom rewarded-video adapters. load(context, adSlot, config) checks the
 * provider, the ADN's init state and the GMRewardAd in the slot, then calls the subclass's
 * load(adSlot, config) on the main thread. Results flow back through the callSuperLoad* methods,
 * which let only the first report reach GroMore and pass prices to the shared GMRewardAd.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.AdnRequestHelper
import org.nordaren.easyads.gm.GMRewardAd
import org.nordaren.easyads.gm.GroMoreAdProvider

/**
 * GroMore 自定义 ADN 激励视频加载器基类
 */
abstract class BaseAdnRewardLoader : MediationCustomRewardVideoLoader(), AdnAdLoader {

    protected var adProvider: GroMoreAdProvider? = null
    protected var gmRewardAd: GMRewardAd? = null
    protected var loadFailed: Boolean = false
    protected var biddingResultNotified = false
    protected var context: Context? = null
    protected var config: MediationCustomServiceConfig? = null
    /**
     * Cleared only just before the subclass load, not at the start of load, so a failed check
     * reports only if no result was reported since the last subclass load.
     */
    private var hasCallLoadResult = false


    /**
     * Checks run in order, each ending the load: no provider gives 9999, an ADN not in init state
     * 1 gives 9998, and a missing GMRewardAd gives 9997. The ad lookup and everything after it run
     * on the main thread.
     */
    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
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
            val ad = adSlot.mediationAdSlot?.extraObject
                ?.get(GMRewardAd::class.java.simpleName) as? GMRewardAd
            if (ad == null) {
                logE("gmRewardAd = null")
                callSuperLoadFail(9997, "gmRewardAd = null")
                return@runOnMainThread
            }
            gmRewardAd = ad
            //gdt 需在 load 之前应用配置
            if (adnName == "gdt") {
                AdnRequestHelper.applyExtraUserData(config = provider.getConfig())
            }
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
            // Under client bidding a failed loader is given a price of 0.0 on the shared ad.
            if (isClientBidding) {
                gmRewardAd?.putLoaderPrice(
                    adLoader = this, price = 0.0
                )
            }
            super.callLoadFail(code, msg)
        }
        // Set even when the report is skipped as a repeat, so a late failure after a success still
        // marks the loader failed.
        loadFailed = true
    }

    fun callSuperLoadSuccess(price: Double) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            // The price is recorded whatever the bidding type.
            gmRewardAd?.putLoaderPrice(
                adLoader = this, price = price
            )
            super.callLoadSuccess(price)
        }
    }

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
     * Gives the ADN name and its id in 【】 brackets, with null printed for missing parts.
     */
    override fun toString(): String {
        val adnName = adn()?.getName()
        val adnId = adn()?.getId()
        return "${adnName}【$adnId】"
    }
}
