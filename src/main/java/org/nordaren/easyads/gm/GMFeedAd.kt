/*
 * Loads one feed ad from the GroMore mediation layer through TTAdSdk and puts its rendered view
 * into the given container. onReset picks a code id from the provider's media config, builds an
 * AdSlot and calls loadFeedAd. onFeedAdLoad keeps the first ad, wires a dislike callback and an
 * ExpressRenderListener, then calls render(). The render listener either marks the ad ready when
 * preloading or attaches it at once, and show() attaches a ready ad later. isReady combines feedAd
 * with the ready and shown flags inherited from BaseGMAd; reportFailure drops adManager and sets
 * shown, so a failed ad is never attached.
 */
package org.nordaren.easyads.gm

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import cn.wandersnail.commons.util.m0_2
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager
import org.nordaren.easyads.AdSdkManager
import options.FeedOption

/**
 * option.listener is handed to BaseGMAd as the ad listener; container is the parent the ad view is
 * placed in, and its children are removed on each attach.
 */
class GMFeedAd(
    activity: ComponentActivity,
    private val container: ViewGroup,
    private val provider: GroMoreAdProvider,
    private val option: FeedOption
) : BaseGMAd(activity, provider = provider, adListener = option.listener) {
    /**
     * Holds the ad from onFeedAdLoad until destroy; it must be non-null for isReady, and a new
     * load destroys the previous one before replacing it.
     */
    private var feedAd: TTFeedAd? = null

    /**
     * Forwards the SDK's express render callbacks for one GMFeedAd to its adManager; manager is
     * the ad's mediation manager, kept only to report mediation info once the ad shows.
     */
    private class ExpressRenderListener(
        private val ad: GMFeedAd,
        private val manager: MediationNativeManager
    ) :
        MediationExpressRenderListener {

        override fun onAdClick() {
            AdSdkManager.logger.debug("${ad.adName} onAdClick")
            ad.adManager?.onClick(ad)
        }

        override fun onAdShow() {
            AdSdkManager.logger.debug("${ad.adName} onAdShow")
            // Clearing ready on show keeps isReady false, so show() will not attach this ad again.
            ad.setReady(false)
            ad.adManager?.onShow(ad)
            // Saves the display time under the key "feed", the same key onError saves under.
            ad.provider.saveDisplayTime("feed")
            ad.reportMediation(manager)
        }

        override fun onRenderFail(view: View?, message: String?, code: Int) {
            AdSdkManager.logger.error("${ad.adName} onRenderFail: $code, $message")
            // Only notifies adManager: ready is not set and nothing is attached, so the ad never
            // becomes ready.
            ad.adManager?.onRenderFail(ad)
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
            AdSdkManager.logger.debug("${ad.adName} onRenderSuccess: width = $width, height = $height")
            // Preloading only marks the ad ready; otherwise it is attached right away
            if (ad.option.isPreload) {
                ad.adManager?.onReady(ad)
                ad.setReady(true)
            } else {
                ad.adManager?.onReady(ad)
                ad.attachAdView()
            }
        }
    }

    /**
     * Shared failure path: logs the message when one is given, reports the failed load, then drops
     * adManager so later callbacks reach no one. It also sets shown, which keeps isReady false and
     * makes attachAdView return early; onReset passes null to skip the log.
     */
    private fun reportFailure(message: String?) {
        message?.let {
            AdSdkManager.logger.error("$adName $message")
        }
        adManager?.onLoadFail(this)
        setAdManager(null)
        setShown(true)
    }

    /**
     * Returns early once shown is set. A null feedAd or adView attaches nothing, but ready is
     * still cleared at the end.
     */
    private fun attachAdView() {
        if (isShown()) {
            return
        }
        feedAd?.let {
            it.adView?.let { view ->
                m0_2.p(view)
                // Clears what the container held before, so only this ad's view is left in it.
                container.removeAllViews()
                val hostActivity = activity
                if (option.tipText.isNotBlank() && hostActivity != null) {
                    // Inflated with this.container as parent only for its layout params
                    // (attachToRoot false); the local name shadows the field, which is why the
                    // field is reached through this@GMFeedAd below.
                    val container = hostActivity.layoutInflater.inflate(
                        R.layout.easyads_feedad_container,
                        this.container,
                        false
                    )
                    val lp = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this@GMFeedAd.container.addView(container, lp)
                    val adLayout = container.findViewById<ViewGroup>(R.id.container)
                    container.findViewById<TextView>(R.id.top).apply {
                        this.text = "↓↓↓↓↓↓↓↓  ${option.tipText}  ↓↓↓↓↓↓↓↓"
                    }
                    container.findViewById<TextView>(R.id.bottom).apply {
                        this.text = "↑↑↑↑↑↑↑↑  ${option.tipText}  ↑↑↑↑↑↑↑↑"
                    }
                    // The ad view goes into the inner layout between the top and bottom tip lines.
                    adLayout.addView(view)
                } else {
                    container.addView(view)
                }
            }
        }
        // Ready is cleared whether or not a view was attached; shown is not set here.
        setReady(false)
    }

    /**
     * Reports a close only when the given view equals the current ad's view.
     */
    fun onViewDismissed(view: View?) {
        if (view == feedAd?.adView) {
            adManager?.onClose(this)
        }
    }

    /**
     * Releases the SDK ad and drops the references; ready is cleared, but the shown flag is left
     * as it was.
     */
    override fun destroy() {
        AdSdkManager.logger.debug("$adName destroy")
        feedAd?.adView?.let { m0_2.p(it) }
        feedAd?.destroy()
        feedAd = null
        setAdManager(null)
        setReady(false)
    }

    /**
     * True after a preload render has set ready, while an ad is held and the shown flag is not
     * set.
     */
    override val isReady: Boolean
        get() = isAdReady() && feedAd != null && !isShown()

    /**
     * Fails right away without a message when the activity is gone; otherwise starts a new load.
     */
    override fun onReset() {
        val activity = activity
        if (activity == null) {
            reportFailure(null)
        } else {
            // Takes the first enabled "feed" code whose sortOrder equals option.sortOrder (null
            // counts as 0) and, when option.codeId is set, whose codeId matches it; with a null
            // sortOrder and codes of sortOrder 1 and 0, the one with 0 is picked.
            val codeId = provider.media.codes.firstOrNull {
                it.isEnabled && it.type == "feed" && (option.sortOrder
                    ?: 0) == it.sortOrder && (option.codeId.isNullOrBlank() || it.codeId == option.codeId)
            }?.codeId
            // A missing match and a blank codeId both end in a failure here.
            if (codeId.isNullOrBlank()) {
                reportFailure("没有可用广告位")
            } else {
                // Width is option.adWidth when it is positive, else MATCH_PARENT; height is always
                // WRAP_CONTENT and one ad is requested. The mediation slot carries this object as
                // an extra under the class's simple name.
                val adSlot = AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(
                        if (option.adWidth > 0) option.adWidth else ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    .setAdCount(1)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setBidNotify(true)
                            .setWxAppId(provider.config.wxAppId)
                            .setExtraObject(
                                GMFeedAd::class.java.simpleName,
                                this
                            )
                            .build()
                    )
                    .build()
                val tt = TTAdSdk.getAdManager().createAdNative(activity)
                // Only a selected dislike reason is forwarded to adManager with its text; cancel
                // and show do nothing.
                val listener = object : TTAdDislike.DislikeInteractionCallback {

                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        AdSdkManager.logger
                            .debug("$adName onSelected, position = $position, value = $value")
                        adManager?.onDislikeSelected(this@GMFeedAd, value)
                    }

                    override fun onCancel() {
                    }

                    override fun onShow() {}
                }
                tt.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {

                    override fun onError(code: Int, message: String?) {
                        reportFailure("onError: $code, $message")
                        // For code 20001 the "feed" display time is saved as well, after the
                        // failure has been reported.
                        if (code == 20001) {
                            provider.saveDisplayTime("feed")
                        }
                    }

                    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                        // A null list and an empty list both fail; when several ads arrive, only
                        // the first is used.
                        if (ads.isNullOrEmpty()) {
                            reportFailure("广告数据为空")
                        } else {
                            ads[0].apply {
                                // An ad of an earlier load is released before it is replaced.
                                feedAd?.destroy()
                                feedAd = this
                                setDislikeCallback(activity, listener)
                                // The render listener is set only for express ads, and it drives
                                // onReady and the attach. A self-rendered ad has no view to attach
                                // here, so its load fails.
                                mediationManager?.takeIf { it.isExpress }?.let { mgr ->
                                    setExpressRenderListener(ExpressRenderListener(this@GMFeedAd, mgr))
                                } ?: return reportFailure("不支持自渲染广告")
                                // onLoad is reported before render(), so the render callbacks come
                                // after it.
                                adManager?.onLoad(this@GMFeedAd)
                                render()
                            }
                        }
                    }
                })
            }
        }
    }

    override fun show() {
        if (isReady) {
            attachAdView()
        }
    }
}
