/*
 * Base class for GroMore custom splash adapters. load(context, adSlot, config) checks the
 * provider, the ADN's init state and the GMSplashAd in the slot, stores the accepted image height,
 * then calls the subclass's load(adSlot, config) on the main thread. Subclasses report through the
 * callSuperLoad* methods, guarded by hasCallLoadResult. They can also arm a 5000 ms timeout on a
 * main-looper Handler; the timeout fails the load with -1 unless they cancel it first. onDestroy
 * clears the handler.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.AdnRequestHelper
import org.nordaren.easyads.gm.GMSplashAd
import org.nordaren.easyads.gm.GroMoreAdProvider

/**
 * GroMore 自定义 ADN 开屏加载器基类
 */
abstract class BaseAdnSplashLoader : MediationCustomSplashLoader(), AdnAdLoader {

    protected var adProvider: GroMoreAdProvider? = null
    protected var gmSplashAd: GMSplashAd? = null
    protected var loadFailed: Boolean = false
    protected var biddingResultNotified = false
    protected var context: Context? = null
    protected var config: MediationCustomServiceConfig? = null
    protected var height: Int = 0
    private var hasCallLoadResult = false

    /**
     * Bound to the main looper, so the timeout runs on the main thread like the subclass load.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Goes through callSuperLoadFail, so it is dropped as a report if a result already went out,
     * though loadFailed is still set.
     */
    private val timeoutRunnable = Runnable {
        logE("加载超时")
        callSuperLoadFail(-1, "广告加载超时")
    }

    /**
     * Failed checks are tried in order: no provider gives 9999, an ADN not in init state 1 gives
     * 9998, and a missing GMSplashAd gives 9997. Only the ad lookup and later steps wait for the
     * main thread.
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
                ?.get(GMSplashAd::class.java.simpleName) as? GMSplashAd
            if (ad == null) {
                logE("gmSplashAd = null")
                callSuperLoadFail(9997, "gmSplashAd = null")
                return@runOnMainThread
            }
            gmSplashAd = ad
            //gdt 需在 load 之前应用配置
            if (adnName == "gdt") {
                AdnRequestHelper.applyExtraUserData(config = provider.getConfig())
            }
            // Kept for subclasses that need the slot's accepted image height; it stays 0 if load
            // stops before this point.
            height = adSlot.imgAcceptedHeight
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
            // A client-bidding failure still leaves a 0.0 price for this loader on the shared ad.
            if (isClientBidding) {
                gmSplashAd?.putLoaderPrice(
                    adLoader = this, price = 0.0
                )
            }
            super.callLoadFail(code, msg)
        }
        // Set on every call, including repeats that the guard keeps from reporting.
        loadFailed = true
    }

    fun callSuperLoadSuccess(price: Double) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            gmSplashAd?.putLoaderPrice(
                adLoader = this, price = price
            )
            super.callLoadSuccess(price)
        }
    }

    /**
     * Not called by this class; a subclass arms it. If cancelTimeoutRunnable is not called within
     * 5000 ms, the load fails with code -1. Calling it twice queues the same runnable twice.
     */
    protected fun startTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        handler.postDelayed(timeoutRunnable, 5000)
    }

    fun cancelTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        // Removes every pending post of the timeout runnable.
        handler.removeCallbacks(timeoutRunnable)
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

    override fun toString(): String {
        val adnName = adn()?.getName()
        val adnId = adn()?.getId()
        return "${adnName}【$adnId】"
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // A null token removes all pending callbacks, the timeout included, so it cannot fire
        // after destroy.
        handler.removeCallbacksAndMessages(null)
    }
}
