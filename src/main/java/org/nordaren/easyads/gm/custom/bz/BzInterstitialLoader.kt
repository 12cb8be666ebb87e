/*
 * Loads and shows a beizi interstitial ad as a custom source in the GroMore mediation flow,
 * passing its click, close, fail, load and show callbacks on to the base loader's call methods.
 * load builds the InterstitialAd only for an Activity context and, with client bidding, reports
 * success with a clamped eCPM. showAd then displays that same instance. receiveBidResult acts only
 * once per loader and sends a win or loss notice to the ad, with prices taken from
 * gmInterstitialAd. onDestroy clears the shared interstitialAd field, after which the ad calls in
 * showAd and in the notices are skipped.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import com.beizi.fusion.InterstitialAd
import com.beizi.fusion.InterstitialAdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import app.ad.bean.GroMoreAdn
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.bean.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader

/**
 * beizi 插屏广告加载器
 */
class BzInterstitialLoader :
    BaseAdnInterstitialLoader(),
    BzAd {

    // 插屏广告对象
    private var interstitialAd: InterstitialAd? = null

    /** 上游广告商信息 */
    override fun adn(): GroMoreAdn? {
        // Returns the first configured network whose name is exactly "beizi". It is null when the
        // provider, its media or its adn list is absent, or when no entry matches.
        return adProvider?.media?.adns?.firstOrNull { it.name == "beizi" }
    }

    /**
     * 加载
     */
    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Only an Activity context is accepted. Any other context, including null, fails at once
        // with code 111, and no ad object is created.
        if (context is Activity) {
            MainThreadRunner.runOnMainThread {
                // The field is assigned only after the also block returns, so loadAd has already
                // been called by then. The listener reads this field when it needs the ad's eCPM.
                interstitialAd = InterstitialAd(
                    context,
                    config.adnNetworkSlotId,
                    object : InterstitialAdListener {

                        override fun onAdClick() {
                            logD("onAdClicked")
                            callInterstitialAdClick()
                        }

                        override fun onAdClosed() {
                            logD("onAdClosed")
                            callInterstitialClosed()
                        }

                        override fun onAdFailed(code: Int) {
                            // Maps the SDK code to a readable message; for example, 10110 gives
                            // the type-mismatch text. Any unlisted code gets the generic
                            // load-failure text, and the raw code is still passed on.
                            val msg = when (code) {
                                3 -> "广告未填充"
                                9999 -> "广告请求超时"
                                10000 -> "广告未初始化或初始化失败"
                                10001 -> "配置文件错误"
                                10100 -> "未发现此广告位"
                                10110 -> "广告类型不匹配"
                                10120 -> "广告请求时间过短"
                                10150 -> "没有广告位信息"
                                else -> "加载失败"
                            }
                            logE("onAdFailed，code = $code，msg = $msg")
                            callSuperLoadFail(code, msg)
                        }

                        override fun onAdLoaded() {
                            logD("onAdLoaded，ecpm = ${interstitialAd?.ecpm}")
                            // With client bidding, the price goes back with the success call. A
                            // negative eCPM is raised to 0.0 (-3 becomes 0.0, while 120 stays
                            // 120.0). Any exception while reading or converting it, including a
                            // null field hitting !!, reports 0.0 instead of failing the load.
                            if (isClientBidding) {
                                // 返回ecpm
                                val cpm = try {
                                    interstitialAd!!.ecpm.toDouble().coerceAtLeast(0.0)
                                } catch (t: Throwable) {
                                    0.0
                                }
                                callSuperLoadSuccess(cpm)
                            } else {
                                callSuperLoadSuccess()
                            }
                        }

                        override fun onAdShown() {
                            logD("onAdShown")
                            callInterstitialShow()
                        }

                    },
                    5000L,
                    0,
                ).also {
                    it.setAdVersion(1)
                    it.loadAd()
                }
            }
        } else {
            logE("context is not Activity")
            callSuperLoadFail(111, "context is not Activity")
        }
    }

    /**
     * 客户端竞价结果通知
     */
    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        reason: Int,
        extraInfo: Map<String, Any>?,
    ) {
        // The check and the set share one lock, so only the first of several calls, even
        // concurrent ones, goes on. The flag is set before any notice is sent, so a notice that
        // fails is not retried.
        synchronized(this) {
            // 避免重复通知
            if (biddingResultNotified) return
            biddingResultNotified = true
        }
        if (win) {
            logD("竞价获胜，价格 = $winnerPrice")
            // Records this network's winning price in the mediation ad; this is skipped when
            // codeId is null.
            codeId?.let {
                gmInterstitialAd?.updateBidding(it, "beizi", winnerPrice)
            }
            // 取除自己外第一个有效出价作为最高失败价
            val highestLossPrice = gmInterstitialAd
                ?.biddingList
                ?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            // Prices are sent as truncated integer strings, so a winnerPrice of 150.8 becomes
            // "150". When no other positive bid exists, the loss price is "0" and the adnId is the
            // fixed "9999".
            val property = HashMap<String, String>()
            property["winPrice"] = winnerPrice.toInt().toString()
            if (highestLossPrice != null) {
                property["highestLossPrice"] = highestLossPrice.ecpm.toInt().toString()
                property["adnId"] = getAdnCode(highestLossPrice.adnName)
            } else {
                property["highestLossPrice"] = "0"
                property["adnId"] = "9999"
            }
            // The call is posted rather than run inline. Any exception from the SDK call is
            // swallowed, so a failing notice does not reach the caller.
            MainThreadRunner.postOnMainThread {
                try {
                    interstitialAd?.sendWinNotificationWithInfo(property)
                } catch (ignore: Exception) {

                }
            }
        } else {
            logD("竞价失败，原因 = ${reason.toString()}")
            // Polled off the main thread, so the wait blocks no UI and no main-thread bid update.
            MainThreadRunner.runInBackground {
                try {
                    // 等待获取胜出方的出价，最多等待 30 秒
                    val startTime = System.currentTimeMillis()
                    var adn: BiddingAdn? = null
                    // Polls every 100 ms until gmInterstitialAd reports a best bid or 30 seconds
                    // pass. If no bid arrives, adn stays null and "9999" is sent as the adnId.
                    while ((System.currentTimeMillis() - startTime) < 30 * 1000) {
                        adn = gmInterstitialAd?.bestBidding
                        if (adn != null) break
                        Thread.sleep(100)
                    }
                    // A positive reported winner price is used first; otherwise the best bid's
                    // eCPM is used, and otherwise 0, all truncated. For example, winnerPrice 12.9
                    // gives "12", and winnerPrice 0.0 with a best bid of 85 gives "85".
                    val realWinnerPrice = if (winnerPrice > 0.0) {
                        winnerPrice
                    } else {
                        adn?.ecpm ?: 0
                    }.toInt()

                    val property = HashMap<String, String>()
                    // 传竞价胜利方的价格
                    property["winPrice"] = realWinnerPrice.toString()
                    // 竞价胜利方的adnId
                    property["adnId"] = if (adn != null) getAdnCode(adn.adnName) else "9999"
                    property["lossReason"] = getLoseReason(reason)
                    interstitialAd?.sendLossNotificationWithInfo(property)
                } catch (ignore: Exception) {

                }
            }
        }
    }

    /**
     * 展示广告
     */
    override fun showAd(activity: Activity) {
        // Shows the instance built by load. If load never created one, or onDestroy has cleared
        // it, nothing happens.
        MainThreadRunner.runOnMainThread {
            interstitialAd?.showAd(activity)
        }
    }

    /**
     * super.onDestroy runs first. The ad is then destroyed and the field nulled, so later show
     * calls and notices find null.
     */
    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
