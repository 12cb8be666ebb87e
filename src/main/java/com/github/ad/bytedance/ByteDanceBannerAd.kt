/*
 * Loads one ByteDance express banner sized to the screen width, renders it and places it in the
 * container. The class is its own load listener, interaction listener and dislike callback. load
 * requests the ad, and onNativeExpressAdLoad keeps the first ad, wires the other two listeners and
 * renders it. onRenderSuccess then inserts the view.
 */
package com.github.ad.bytedance

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.github.router.ad.AdAccount
import com.github.router.ad.AdLogger
import com.github.router.ad.BannerAd

class ByteDanceBannerAd(
    account: AdAccount,
    activity: Activity,
    container: ViewGroup,
    logger: AdLogger
) : BannerAd(account, activity, container, logger),
    TTAdNative.NativeExpressAdListener, TTAdDislike.DislikeInteractionCallback,
    TTNativeExpressAd.AdInteractionListener {

    private var mTTAd: TTNativeExpressAd? = null
    private var bannerView: View? = null
    private val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

    override fun destroy() {
        removeFromContainer()
        mTTAd?.destroy()
        mTTAd = null
    }

    override fun load() {
        val activity = weakActivity.get() ?: return
        val codeId = account.getBannerCodeId(0)
        if (codeId.isNullOrEmpty()) {
            onLoadFail()
            logger.e("ByteDanceBannerAd 没有可用广告位")
            return
        }
        // A repeated load releases the previous ad before requesting another.
        mTTAd?.destroy()
        // Gives the width in dp, rounded up by 0.5 but kept as a Float. For example, 1080 px at
        // density 3 gives 360.5, and the 100/640 ratio below turns that into a height of about
        // 56.3.
        val width = activity.resources.displayMetrics.run {
            val density = density
            widthPixels / density + 0.5f
        }
        val height = width * 100 / 640
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setDownloadType(1)
            .setExpressViewAcceptedSize(width, height)
            .build()
        // The timeout starts before the request and is cancelled when onNativeExpressAdLoad
        // arrives.
        startLoadTimeoutRunnable()
        mTTAdNative.loadBannerExpressAd(adSlot, this)
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun onAdClicked(view: View?, type: Int) {
        adStateListener?.onClicked()
    }

    override fun onAdDismiss() {
        adStateListener?.onDismiss()
        removeFromContainer()
    }

    override fun onAdShow(view: View?, type: Int) {
        logger.d("ByteDanceBannerAd onAdShow")
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    override fun onCancel() {
    }

    override fun onError(code: Int, msg: String?) {
        logger.e("ByteDanceBannerAd onError: $code, $msg")
        onLoadFail()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        logger.d("ByteDanceBannerAd onNativeExpressAdLoad")
        cancelLoadTimeoutRunnable()
        // If the activity is gone, the loaded ads are dropped without any failure report.
        val activity = weakActivity.get() ?: return
        if (ads.isNullOrEmpty()) {
            onLoadFail()
            return
        }
        adStateListener?.onLoad()
        // Only one ad is requested, so only the first is used.
        val ad = ads[0]
        mTTAd = ad
        // A 45-second carousel interval, given in milliseconds.
        ad.setSlideIntervalTime(45 * 1000)
        ad.setExpressInteractionListener(this)
        ad.setDislikeCallback(activity, this)
        ad.render()
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        logger.d("ByteDanceBannerAd onError: $msg, $code")
        onLoadFail()
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        logger.d("ByteDanceBannerAd onRenderSuccess")
        saveDisplayTime(true)
        weakActivity.get() ?: return
        bannerView = view
        // Clears every view in the container, not just an earlier banner, before adding the new
        // one.
        container.removeAllViews()
        container.addView(view)
    }

    override fun onSelected(position: Int, value: String?, flag: Boolean) {
        logger.d("ByteDanceBannerAd onSelected, position = $position, value = $value")
        // Any dislike choice removes the banner view; the SDK ad itself is kept until destroy or
        // the next load.
        removeFromContainer()
    }

    override fun onShow() {
        adStateListener?.onShow()
    }

    private fun removeFromContainer() {
        // Removes only the view this banner added; the container's other children stay.
        bannerView?.let { container.removeView(it) }
    }
}
