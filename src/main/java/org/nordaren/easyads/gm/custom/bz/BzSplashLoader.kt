/*
 * Loads a beizi splash ad for the GroMore mediation flow and shows it in a container supplied by
 * the caller, passing click, close, fail, load and show callbacks on to the base loader. load
 * requires an Activity context and creates the SplashAd through MainThreadRunner. It then starts
 * the base timeout and requests an ad sized from the slot's accepted image size; the load and fail
 * callbacks cancel that timeout. receiveBidResult sends a single win or loss notice, with prices
 * drawn from gmSplashAd. The shared splashAd field links load, show, the notices and onDestroy,
 * which cancels the ad and clears the field.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.commons.util.ScreenUtils
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import app.ad.bean.GroMoreAdn
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.bean.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader

/**
 * 开屏广告适配器-beizi
 */
class BzSplashLoader :
    BaseAdnSplashLoader(),
    BzAd {

    private var splashAd: SplashAd? = null

    /** 上游广告商信息 */
    override fun adn(): GroMoreAdn? {
        // Null when no adn entry is named exactly "beizi", or when the provider, media or list is
        // missing.
        return adProvider?.media?.adns?.firstOrNull { it.name == "beizi" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity or null context fails with code 1002. It returns before any main-thread
        // work is queued or any timeout is started.
        if (context !is Activity) {
            callSuperLoadFail(
                1002,
                "context not activity"
            )
            return
        }
        MainThreadRunner.runOnMainThread {
            splashAd = SplashAd(
                context!!,
                null, config.adnNetworkSlotId,
                object : AdListener {
                    override fun onAdClicked() {
                        logD("onAdClicked")
                        callSplashAdClicked()
                    }

                    override fun onAdClosed() {
                        logD("onAdClosed")
                        callSplashAdDismiss()
                    }

                    override fun onAdFailedToLoad(code: Int) {
                        // Unlisted codes fall back to the generic load-failure text, while the raw
                        // code is still reported.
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
                        logE("onAdFailedToLoad，code = $code，msg = $msg")
                        // The timeout started before loadAd is cancelled before the failure is
                        // reported. The success path does the same, so each result stops it.
                        cancelTimeoutRunnable()
                        callSuperLoadFail(code, msg)
                    }

                    override fun onAdLoaded() {
                        logD("onAdLoaded，ecpm = ${splashAd?.ecpm}")
                        cancelTimeoutRunnable()
                        // The eCPM is clamped at zero, so -3 becomes 0.0. Any exception from
                        // reading or converting it, including a null splashAd under !!, reports
                        // 0.0 rather than failing the load.
                        if (isClientBidding) {
                            // 返回ecpm
                            val cpm = try {
                                splashAd!!.ecpm.toDouble().coerceAtLeast(0.0)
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
                        callSplashAdShow()
                    }

                    // Countdown ticks are not forwarded to the base loader.
                    override fun onAdTick(millisUntilFinished: Long) {

                    }
                },
                4000L
            )
            // 启动广告超时回调
            startTimeoutRunnable()
            // The timeout starts after the ad object exists and before loadAd, so a callback fired
            // during loadAd can already cancel it. The slot's accepted width and height are
            // converted from pixels to dp for the request.
            splashAd!!.loadAd(
                ScreenUtils.px2dp(adSlot.imgAcceptedWidth),
                ScreenUtils.px2dp(adSlot.imgAcceptedHeight)
            )
        }
    }

    /**
     * 展示广告
     */
    override fun showAd(container: ViewGroup?) {
        MainThreadRunner.runOnMainThread {
            // A null container shows nothing. Otherwise its old children are removed first, so the
            // container holds nothing but what show adds.
            if (container != null) {
                container.removeAllViews()
                splashAd?.show(container)
            }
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
        // The check and the set share one lock, so only the first call goes on, even under
        // concurrency. The flag is set before the notice is sent, so a failed notice is never
        // retried.
        synchronized(this) {
            // 避免重复通知
            if (biddingResultNotified) return
            biddingResultNotified = true
        }
        if (win) {
            logD("竞价获胜，价格 = $winnerPrice")
            // Records the winning price in the mediation ad; this is skipped when codeId is null.
            codeId?.let {
                gmSplashAd?.updateBidding(it, "beizi", winnerPrice)
            }
            // 取除自己外第一个有效出价作为最高失败价
            val highestLossPrice = gmSplashAd
                ?.biddingList
                ?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            // Prices are truncated to integer strings, so 150.8 is sent as "150". With no other
            // positive bid in the list, "0" and the fixed adnId "9999" are sent.
            val property = HashMap<String, String>()
            property["winPrice"] = winnerPrice.toInt().toString()
            if (highestLossPrice != null) {
                property["highestLossPrice"] = highestLossPrice.ecpm.toInt().toString()
                property["adnId"] = getAdnCode(highestLossPrice.adnName)
            } else {
                property["highestLossPrice"] = "0"
                property["adnId"] = "9999"
            }
            // The call is posted to MainThreadRunner, and SDK exceptions are swallowed so they
            // never reach the caller.
            MainThreadRunner.postOnMainThread {
                try {
                    splashAd?.sendWinNotificationWithInfo(property)
                } catch (ignore: Exception) {

                }
            }
        } else {
            logD("竞价失败，原因 = $reason")
            // Polled off the main thread, so the wait blocks no UI and no main-thread bid update.
            MainThreadRunner.runInBackground {
                try {
                    // 等待获取胜出方的出价，最多等待 30 秒
                    val startTime = System.currentTimeMillis()
                    var adn: BiddingAdn? = null
                    // Polls every 100 ms for up to 30 seconds until gmSplashAd has a best bid. adn
                    // stays null if none appears.
                    while ((System.currentTimeMillis() - startTime) < 30 * 1000) {
                        adn = gmSplashAd?.bestBidding
                        if (adn != null) break
                        Thread.sleep(100)
                    }
                    // A positive winnerPrice is used first, then the best bid's eCPM, then 0, all
                    // truncated. For example, 12.9 gives "12", and 0.0 with a best bid of 85 gives
                    // "85".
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
                    splashAd?.sendLossNotificationWithInfo(property)
                } catch (ignore: Exception) {

                }
            }
        }
    }

    /**
     * super.onDestroy runs first. cancel(null) is then called on the ad, and the field is nulled,
     * so showAd and any pending loss notice skip the SDK calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        splashAd?.cancel(null)
        splashAd = null
    }
}
