/*
 * Loads and shows a full-screen video ad through TTAdSdk for subclasses that supply the type key,
 * loading dialog, mute and orientation. onReset picks a code id, shows the dialog unless
 * preloading, and calls loadFullScreenVideoAd. Both the load and cached callbacks pass the ad to
 * attachAd, which keeps the first one and installs its interaction listener. Once cached, a
 * preload is only marked ready, while any other load is shown at once; show() later displays a
 * ready ad. reportFailure dismisses the dialog, drops adManager and sets shown.
 */
package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import org.nordaren.easyads.AdDialog
import org.nordaren.easyads.AdListener2
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.MainThreadRunner
import options.AdOption

abstract class GMNewInterstitialAd(
    activity: ComponentActivity,
    private val provider: GroMoreAdProvider,
    private val option: AdOption<AdListener2>
) : BaseGMAd(activity, provider = provider, adListener = option.listener) {
    /**
     * Set by attachAd only while it is null, so a second callback for the same load never replaces
     * it; showAd and destroy clear it.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null

    /**
     * Dialog shown while a non-preload load runs and dismissed on show or failure; null means no
     * dialog.
     */
    abstract val adOption: AdDialog?

    abstract val adType: String

    abstract val isMuted: Boolean

    abstract val isVertical: Boolean

    private fun reportFailure(message: String?) {
        message?.let {
            AdSdkManager.logger.error("$adName $message")
        }
        adOption?.dismiss()
        adManager?.onLoadFail(this)
        setAdManager(null)
        setShown(true)
    }

    /**
     * Keeps the first ad handed over and installs its listener once; later calls while an ad is
     * held do nothing. type is the key saved as display time when the ad shows.
     */
    private fun attachAd(type: String, ad: TTFullScreenVideoAd?) {
        if (fullScreenAd == null) {
            fullScreenAd = ad
            ad?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                override fun onAdShow() {
                    AdSdkManager.logger.debug("$adName onAdShow")
                    adOption?.dismiss()
                    adManager?.onShow(this@GMNewInterstitialAd)
                    provider.saveDisplayTime(type)
                    // Clearing ready here keeps isReady false while the ad is on screen.
                    setReady(false)
                    ad?.mediationManager?.let { reportMediation(it) }
                }

                override fun onAdVideoBarClick() {
                    AdSdkManager.logger.debug("$adName onAdVideoBarClick")
                    adManager?.onClick(this@GMNewInterstitialAd)
                }

                override fun onAdClose() {
                    AdSdkManager.logger.debug("$adName onAdClose")
                    adManager?.onClose(this@GMNewInterstitialAd)
                }

                override fun onVideoComplete() {
                    AdSdkManager.logger.debug("$adName onVideoComplete")
                }

                override fun onSkippedVideo() {
                    AdSdkManager.logger.debug("$adName onSkippedVideo")
                }
            })
        }
    }

    /**
     * Does nothing once shown is set. The SDK show call and the clearing of fullScreenAd go
     * through runOnMain, while ready is cleared on the calling thread.
     */
    private fun showAd(activity: ComponentActivity) {
        if (isShown()) {
            return
        }
        MainThreadRunner.runOnMain {
            fullScreenAd?.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "全屏视频")
            fullScreenAd = null
        }
        setReady(false)
    }

    /**
     * Clears ready first, then destroys the held ad through its mediation manager and drops the ad
     * and adManager.
     */
    override fun destroy() {
        AdSdkManager.logger.debug("$adName destroy")
        setReady(false)
        fullScreenAd?.mediationManager?.destroy()
        fullScreenAd = null
        setAdManager(null)
    }

    override val isReady: Boolean
        get() = isAdReady() && fullScreenAd != null && !isShown()

    override fun onReset() {
        val activity = activity
        if (activity == null) {
            reportFailure(null)
        } else {
            // Same selection as the feed ad but keyed on adType: the first enabled code of that
            // type whose sortOrder equals option.sortOrder (or 0), and whose codeId matches when
            // one is given.
            var codeId: String? = provider.media.codes.firstOrNull {
                it.isEnabled && it.type == adType && (option.sortOrder
                    ?: 0) == it.sortOrder && (option.codeId.isNullOrBlank() || it.codeId == option.codeId)
            }?.codeId
            // A null or blank id is turned into an empty string, so the single isEmpty check below
            // covers both.
            codeId = if (codeId.isNullOrBlank()) "" else codeId
            if (codeId.isEmpty()) {
                reportFailure("没有可用广告位")
            } else {
                // Mute follows isMuted and volume is fixed at 0.7f; this object is passed as an
                // extra under the class's simple name.
                val mediationAdSlot = MediationAdSlot.Builder()
                    .setMuted(isMuted)
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .setExtraObject(
                        GMNewInterstitialAd::class.java.simpleName,
                        this
                    )
                    .build()
                val orientation =
                    if (isVertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL
                val adSlot = AdSlot.Builder()
                    .setCodeId(codeId)
                    .setOrientation(orientation)
                    .setMediationAdSlot(mediationAdSlot)
                    .build()
                val tt = TTAdSdk.getAdManager().createAdNative(activity)
                // The dialog is shown only when the ad will be displayed right after caching, so
                // preloads load without it.
                if (!option.isPreload) {
                    adOption?.show()
                }
                tt.loadFullScreenVideoAd(
                    adSlot,
                    object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(code: Int, message: String?) {
                            reportFailure("onError，code = $code，msg = $message")
                            // For code 20001 the display time under adType is also saved, after
                            // the failure has been reported.
                            if (code == 20001) {
                                provider.saveDisplayTime(adType)
                            }
                        }

                        @Deprecated("Deprecated", ReplaceWith("onFullScreenVideoCached(TTFullScreenVideoAd)"))
                        override fun onFullScreenVideoCached() {
                        }

                        // If onFullScreenVideoAdLoad has already stored an ad, attachAd ignores
                        // this one and the stored ad is used.
                        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                            AdSdkManager.logger.debug("$adName onFullScreenVideoCached")
                            attachAd(adType, ad)
                            // Preloading only marks the ad ready; otherwise it is shown right away
                            if (option.isPreload) {
                                setReady(true)
                                adManager?.onReady(this@GMNewInterstitialAd)
                            } else {
                                adManager?.onReady(this@GMNewInterstitialAd)
                                showAd(activity)
                            }
                        }

                        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                            AdSdkManager.logger.debug("$adName onFullScreenVideoAdLoad")
                            attachAd(adType, ad)
                            adManager?.onLoad(this@GMNewInterstitialAd)
                        }
                    })
            }
        }
    }

    override fun show() {
        if (isReady) {
            // A ready ad is shown only while the activity is still available.
            activity?.let { showAd(it) }
        }
    }
}
