/*
 * Adapts GroMore's custom native loader to the app's feed ads. The outer load checks for a GroMore
 * provider and an initialized network SDK. It then takes the GMFeedAd from the slot's extras on
 * the main thread and hands over to the subclass's own load. Subclasses report through
 * callSuperLoadFail or callSuperLoadSuccess, which pass on only the first result of each request
 * and, under client bidding, record this loader's price on the GMFeedAd. A timeout on a
 * main-looper handler is started and cancelled by the subclass and cleared in onDestroy.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.AdnRequestHelper
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.gm.GroMoreAdProvider

abstract class BaseAdnFeedLoader : MediationCustomNativeLoader(), AdnAdLoader {
    protected var context: Context? = null
    protected var config: MediationCustomServiceConfig? = null

    /**
     * Provider实例
     */
    protected var adProvider: GroMoreAdProvider? = null

    /**
     * 信息流广告实例
     */
    var gmFeedAd: GMFeedAd? = null
        protected set
    protected var biddingResultNotified = false

    /**
     * 避免错误地多次调用callLoadSuccess和callLoadFail方法
     */
    private var hasCallLoadResult = false
    /**
     * Set by every callSuperLoadFail, even one whose result is no longer passed on; cleared just
     * before the subclass load runs.
     */
    protected var loadFailed = false
    /**
     * Bound to the main looper, so the timeout always fires on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 加载超时
     */
    private val loadTimeoutRunnable = Runnable {
        // Fires after getTimeoutMillis; if a result was already reported, the fail call below only
        // sets loadFailed.
        logE("加载超时")
        callSuperLoadFail(9999, "广告加载超时")
    }

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A new request may report again, its early failures included.
        hasCallLoadResult = false
        this.config = config
        this.context = context
        // Any other kind of provider, or none, ends the request with code 9999.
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
            // The feed ad is looked up in the slot's extras under the simple class name of
            // GMFeedAd.
            val ad = adSlot.mediationAdSlot?.extraObject?.get(GMFeedAd::class.java.simpleName) as? GMFeedAd
            if (ad == null) {
                logE("gmFeedAd = null")
                callSuperLoadFail(9997, "gmFeedAd = null")
                return@runOnMainThread
            }
            gmFeedAd = ad
            // Only the GDT network gets the extra user data, and it is set before the subclass
            // starts loading.
            if (adnName == "gdt") {
                AdnRequestHelper.applyExtraUserData(provider.config)
            }
            loadFailed = false
            biddingResultNotified = false
            // Reset again here because the posted block may run later than the checks above; the
            // state then matches the request that is just starting.
            hasCallLoadResult = false
            load(adSlot, config)
        }
    }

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
     * 子类实现的加载逻辑
     */
    abstract fun load(adSlot: AdSlot, serviceConfig: MediationCustomServiceConfig)

    /**
     * Only the first result of a request reaches GroMore. Under client bidding a price of 0.0 is
     * recorded, so the feed ad still gets an entry for this loader.
     */
    fun callSuperLoadFail(code: Int, msg: String?) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            if (isClientBidding()) {
                gmFeedAd?.putLoaderPrice(this, 0.0)
            }
            callLoadFail(code, msg)
        }
        loadFailed = true
    }

    /**
     * The price is recorded on the feed ad only under client bidding; the list itself is passed on
     * as is.
     */
    fun callSuperLoadSuccess(list: List<MediationCustomNativeAd>, price: Double) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            if (isClientBidding()) {
                gmFeedAd?.putLoaderPrice(this, price)
            }
            callLoadSuccess(list)
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending timeout so that it cannot report after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun getCodeId(): String? {
        return config?.getADNNetworkSlotId()
    }

    /**
     * Default timeout of 6000 ms; subclasses may override it.
     */
    open fun getTimeoutMillis(): Long {
        return 6000
    }

    /**
     * The subclass must call this itself, and cancelLoadTimeoutRunnable removes every pending post
     * of the runnable.
     */
    protected fun startLoadTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        handler.postDelayed(loadTimeoutRunnable, getTimeoutMillis())
    }

    fun cancelLoadTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        handler.removeCallbacks(loadTimeoutRunnable)
    }


    override fun logD(msg: String) {
        super<AdnAdLoader>.logD(msg)
    }

    override fun logE(msg: String) {
        super<AdnAdLoader>.logE(msg)
    }

    override fun toString(): String {
        // Formats as the network name followed by its id in 【】; a missing value shows as "null".
        return "${this.adn()?.name}【${this.adn()?.id}】"
    }

}
