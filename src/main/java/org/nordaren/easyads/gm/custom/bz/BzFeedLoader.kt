/*
 * Loads a Beizi native feed ad as a custom network inside GroMore mediation, then reports the
 * bidding outcome back to Beizi. load creates a NativeAd on the UI thread. Its listener turns
 * Beizi callbacks into the base class's load success or failure and into show, click and dislike
 * calls on a BzFeedExpressAd wrapper. The nativeAd and adView fields keep the live ad so the
 * pause, resume and destroy hooks can reach it. receiveBidResult acts only once per instance and
 * sends the win or loss notice on a background thread.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import android.view.View
import cn.wandersnail.commons.util.m0_2
import com.beizi.fusion.NativeAd
import com.beizi.fusion.NativeAdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import app.ad.bean.GroMoreAdn
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.bean.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader

class BzFeedLoader : BaseAdnFeedLoader(), BzAd {
    protected var adView:View?=null
    protected var nativeAd: NativeAd? = null

    /**
     * Picks the mediation network entry named "beizi" from the provider's media config; the result
     * is null if the provider, media or adn list is missing.
     */
    override fun adn(): GroMoreAdn? = adProvider?.media?.adns?.find { it.name == "beizi" }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity context fails at once with code 111, and no timeout is started.
        if (context is Activity) {
            MainThreadRunner.runOnUiThread {
                // The timeout starts before the request; both the failed and loaded callbacks
                // cancel it.
                startLoadTimeoutRunnable()
                // The listener captures expressAd, which is set only in onAdLoaded, so show, click
                // or close events before that do nothing.
                var expressAd:BzFeedExpressAd?=null
                var ad = NativeAd(context, config.adnNetworkSlotId, object : NativeAdListener {
                    override fun onAdClosed() {
                        logD("onAdClosed")
                    }

                    override fun onAdClosed(view: View?) {
                        logD("onAdClosed")
                        // Closing is forwarded as a dislike with index 0, and then as a dismiss on
                        // the mediation feed ad.
                        expressAd?.callDislikeSelected(0, "onAdClose")
                        gmFeedAd?.onViewDismissed(view)
                    }

                    override fun onAdClick() {
                        logD("onAdClick")
                        expressAd?.callAdClick()
                    }

                    override fun onAdFailed(code: Int) {
                        // Known codes map to fixed messages, and any other code gets the generic
                        // load-failure text.
                        val msg = when (code) {
                            10001 -> "配置文件错误"
                            10150 -> "没有广告位信息"
                            10000 -> "广告未初始化或初始化失败"
                            10100 -> "未发现此广告位"
                            3 -> "广告未填充"
                            9999 -> "广告请求超时"
                            10110 -> "广告类型不匹配"
                            10120 -> "广告请求时间过短"
                            else -> "加载失败"
                        }
                        logE("onAdFailed，code = $code，msg = $msg")
                        cancelLoadTimeoutRunnable()
                        callSuperLoadFail(code, msg)
                    }

                    override fun onAdLoaded(view: View?) {
                        logD("onAdLoaded，ecpm = ${nativeAd?.ecpm}")
                        cancelLoadTimeoutRunnable()
                        // nativeAd is assigned only after the constructor returns, so this check
                        // covers both a null view and an ad that is not yet stored; either case
                        // fails with code 111.
                        if (null == view || null == nativeAd) {
                            callSuperLoadFail(111, "view = null")
                            return
                        }
                        adView=view
                        val list = ArrayList<Any?>()
                        expressAd = BzFeedExpressAd(view).apply { list.add(this) }
                        // A negative ecpm is clamped to zero, so -1 becomes 0.0 and 250 becomes
                        // 250.0.
                        val ecpm: Double = nativeAd!!.ecpm.toDouble().let { if (it < 0) 0.0 else it }
                        // The bidding price is set only under client bidding, but the success call
                        // always carries the ecpm.
                        if (isClientBidding) {
                            expressAd!!.setBiddingPrice(ecpm)
                        }
                        callSuperLoadSuccess(list, ecpm)
                    }

                    override fun onAdShown() {
                        logD("onAdShown")
                        expressAd?.callAdShow()
                    }
                }, 5 * 1000, 1)
                // The listener reads this field rather than the local ad, so it must be set before
                // callbacks need it.
                nativeAd=ad
                // The slot's accepted image width is passed through m0_2.o, and the height is
                // given as 0F.
                val width = m0_2.o(adSlot.imgAcceptedWidth)
                nativeAd!!.loadAd(width, 0F)
            }
        } else {
            logE("context is not Activity")
            callSuperLoadFail(111, "context is not Activity")
        }
    }

    override fun onPause() {
        super.onPause()
        nativeAd?.pause()
    }

    override fun onResume() {
        super.onResume()
        nativeAd?.resume()
    }

    /**
     * Clears both fields after releasing them, so later calls only reach super.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (adView != null) {
            m0_2.p(adView)
        }
        adView = null
        if (nativeAd != null) {
            nativeAd?.destroy()
        }
        nativeAd = null
    }

    override fun receiveBidResult(win: Boolean, price: Double, reason: Int, extras: Map<String, Any?>?) {
        // The check-and-set happens under a lock, so only the first win or loss call for an
        // instance sends a notice.
        synchronized (this) {
            if (biddingResultNotified) return
            biddingResultNotified = true
        }
        if (win) {
            logD("竞价获胜，价格 = $price")
            codeId?.let { gmFeedAd?.updateBidding(it, "beizi", price) }
            // Takes the first other entry with a positive ecpm in list order as the highest loser.
            val maxAdn: BiddingAdn? = gmFeedAd?.biddingList?.find {
                it.codeId != codeId && it.ecpm > 0
            }
            val info = HashMap<String, Any>()
            // Prices are sent as truncated integer strings, so 12.9 becomes "12".
            info["winPrice"] = "${price.toInt()}"
            if (maxAdn != null) {
                info["highestLossPrice"] = maxAdn.ecpm.toInt().toString()
                info["adnId"] = getAdnCode(maxAdn.adnName)
            } else {
                // With no other bidder, the loss price is "0" and the network id is "9999".
                info["highestLossPrice"] = "0"
                info["adnId"] = "9999"
            }
            MainThreadRunner.runInBackground {
                try {
                    // Exceptions from the notice are swallowed, so a failure sends nothing.
                    nativeAd?.sendWinNotificationWithInfo(info)
                } catch (_: Exception) {
                }
            }
        } else {
            logD("竞价失败，原因 = $reason")
            MainThreadRunner.runInBackground {
                try {
                    val startTime = System.currentTimeMillis()
                    var maxAdn: BiddingAdn? = null
                    // 等待获胜方的竞价信息，最多30秒
                    while (System.currentTimeMillis() - startTime < 30_000) {
                        maxAdn = gmFeedAd?.bestBidding
                        if (maxAdn != null) {
                            break
                        }
                        Thread.sleep(100)
                    }
                    // This loader's own price is used when it is positive, then the winner's ecpm,
                    // then 0. For example, price 0 with a winner at ecpm 35.6 sends "35".
                    val winPrice = if (price > 0) price.toInt() else maxAdn?.ecpm?.toInt() ?: 0
                    val info = HashMap<String, Any>()
                    info["winPrice"] = "$winPrice"
                    if (maxAdn != null) {
                        info["adnId"] = getAdnCode(maxAdn!!.adnName)
                    } else {
                        info["adnId"] = "9999"
                    }
                    // The mediation reason code is translated by getLoseReason.
                    info["lossReason"] = getLoseReason(reason)
                    nativeAd?.sendLossNotificationWithInfo(info)
                } catch (_: Exception) {
                }
            }
        }
    }
}
