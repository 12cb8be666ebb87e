/*
 * Loads and shows a reward video through the ad SDK for one configured reward slot, then reports
 * the reward outcome to the listener. onReset picks the slot, builds the AdSlot and starts the
 * load. Both load callbacks go through cacheRewardVideo, which keeps the first ad and attaches the
 * interaction listener. With loadOnly the ad waits for show(); otherwise it plays as soon as it is
 * cached. The flags rewardValid and videoError, set during playback, are read once in finishAd
 * when the ad closes.
 */
package org.nordaren.easyads.gm

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.RewardAdListener
import params.RewardAdParams

internal class GMRewardAd(
    activity: ComponentActivity,
    private val provider: GroMoreAdProvider,
    val option: RewardAdParams
) : BaseGMAd(activity, provider, option.listener) {

    private var rewardValid: Boolean = false
    private var videoError: Boolean = false

    private var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * Picks one outcome in a fixed order: a valid reward wins over a video error. For example,
     * rewardValid = true and videoError = true gives onRewarded. Clearing adManager afterwards
     * means a repeated close does nothing.
     */
    private fun finishAd() {
        adManager?.run {
            if (this is RewardAdListener) {
                if (rewardValid) {
                    onRewarded(this@GMRewardAd)
                } else if (videoError) {
                    onVideoError(this@GMRewardAd)
                } else {
                    onRewardInvalid(this@GMRewardAd)
                }
            }
            // onClose is sent to every adManager, not only to a RewardAdListener.
            onClose(this@GMRewardAd)
            adManager = null
        }
    }

    /**
     * A null message skips the log; onReset passes null when the activity is gone.
     */
    private fun failWithMessage(errorMessage: String?) {
        if (errorMessage != null) {
            AdSdkManager.logger.error("$adName $errorMessage")
        }
        option.loadingDialog?.dismiss()
        adManager?.onLoadFail(this)
        adManager = null
        // Setting shown makes isReady false and makes showRewardVideo return early, so a failed
        // load is never shown.
        shown = true
    }

    /**
     * Both onRewardVideoAdLoad and onRewardVideoCached call this, so only the first ad is stored
     * and the listener is attached once; a later ad is ignored while one is held.
     */
    private fun cacheRewardVideo(slotType: String, ad: TTRewardVideoAd?) {
        if (rewardVideoAd == null) {
            rewardVideoAd = ad
            ad?.run {
                setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

                    override fun onAdShow() {
                        AdSdkManager.logger.info("$adName onAdShow")
                        option.loadingDialog?.dismiss()
                        ready = false
                        adManager?.onShow(this@GMRewardAd)
                        // The display time is saved under the orientation key, either
                        // "reward_vertical" or "reward_landscape".
                        provider.saveDisplayTime(slotType)
                        mediationManager?.run { reportMediation(this) }
                    }

                    override fun onAdVideoBarClick() {
                        AdSdkManager.logger.info("$adName onAdVideoBarClick")
                        adManager?.onClick(this@GMRewardAd)
                    }

                    override fun onAdClose() {
                        AdSdkManager.logger.info("$adName onAdClose")
                        finishAd()
                    }

                    override fun onVideoComplete() {
                        AdSdkManager.logger.info("$adName onVideoComplete")
                    }

                    @Deprecated("Deprecated in Java", ReplaceWith("onRewardArrived(isRewardValid,rewardType,extraInfo)"))
                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardType: Int,
                        rewardName: String?,
                        errorCode: Int,
                        errorMsg: String?
                    ) {
                        AdSdkManager.logger.info("$adName onRewardVerify，rewardVerify = $rewardVerify")
                        // Both this callback and onRewardArrived write rewardValid, so the last
                        // one to fire decides the outcome.
                        rewardValid = rewardVerify
                    }

                    override fun onSkippedVideo() {
                        AdSdkManager.logger.info("$adName onSkippedVideo")
                    }

                    override fun onVideoError() {
                        AdSdkManager.logger.error("$adName onVideoError")
                        option.loadingDialog?.dismiss()
                        // This only marks the error; finishAd reports it when the ad closes,
                        // unless a valid reward arrived.
                        videoError = true
                    }

                    override fun onRewardArrived(
                        isRewardValid: Boolean,
                        rewardType: Int,
                        extraInfo: Bundle?
                    ) {
                        AdSdkManager.logger.info("$adName onRewardArrived，isRewardValid = $isRewardValid")
                        rewardValid = isRewardValid
                    }
                })
            }
        }
    }

    /**
     * The shown check stops an ad from being shown after a failed load.
     */
    private fun showRewardVideo(activity: ComponentActivity) {
        if (shown) {
            return
        }
        rewardVideoAd?.showRewardVideoAd(activity)
        ready = false
    }

    override fun destroy() {
        AdSdkManager.logger.info("$adName destroy")
        ready = false
        // The mediation manager is destroyed before the ad reference is dropped.
        rewardVideoAd?.run { mediationManager?.destroy() }
        rewardVideoAd = null
        adManager = null
    }

    override fun isReady(): Boolean {
        return isReady2() && rewardVideoAd != null && !shown
    }

    override fun onReset() {
        // Both outcome flags are cleared, so a reload reports only its own showing.
        videoError = false
        rewardValid = false
        // The activity is copied to a local so the load callbacks keep using this same instance.
        val activity = activity
        if (activity == null) {
            failWithMessage(null)
            return
        }
        val type = if (option.isVertical) "reward_vertical" else "reward_landscape"
        // Takes the first enabled slot that has the right orientation and sortOrder == order (null
        // counts as 0); a blank codeId matches any code. For example, order = null and codeId = ""
        // with a vertical ad picks the first enabled "reward_vertical" slot with sortOrder 0.
        val code = provider.getMedia().slots.find {
            it.enabled
                    && it.type == type
                    && (option.order ?: 0) == it.sortOrder
                    && if (option.codeId.isNullOrBlank()) {
                true
            } else {
                it.codeId == option.codeId
            }
        }
        val id = code?.codeId
        if (!id.isNullOrBlank()) {
            val adNative = TTAdSdk.getAdManager().createAdNative(activity)
            val builder = AdSlot.Builder().setCodeId(id)
                .setOrientation(if (option.isVertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(option.isMuted)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .setExtraObject(GMRewardAd::class.java.simpleName, this@GMRewardAd)
                        .build()
                )
            // The loading dialog is shown only when the ad will play right after loading; it is
            // dismissed on show, on video error or on failure.
            if (!option.loadOnly) {
                option.loadingDialog?.show()
            }
            adNative.loadRewardVideoAd(builder.build(), object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    failWithMessage("onError，code = $code，msg = $message")
                    // For this error code the display time is also saved, as happens after a real
                    // show.
                    if (code == 20001) {
                        provider.saveDisplayTime(type)
                    }
                }

                @Deprecated("Deprecated", ReplaceWith("onRewardVideoCached(TTRewardVideoAd)"))
                override fun onRewardVideoCached() {
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    AdSdkManager.logger.info("$adName onRewardVideoCached")
                    cacheRewardVideo(type, ad)
                    // In load-only mode the ad becomes ready and waits for show(); otherwise it
                    // plays at once.
                    if (option.loadOnly) {
                        ready = true
                        adManager?.onRenderSuccess(this@GMRewardAd)
                    } else {
                        adManager?.onRenderSuccess(this@GMRewardAd)
                        showRewardVideo(activity)
                    }
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    AdSdkManager.logger.info("$adName onRewardVideoAdLoad")
                    cacheRewardVideo(type, ad)
                    // This only reports the load; showing waits until the video is cached.
                    adManager?.onLoad(this@GMRewardAd)
                }
            })

        } else {
            failWithMessage("没有可用广告位")
        }
    }

    override fun show() {
        if (isReady()) {
            activity?.run { showRewardVideo(this) }
        }
    }
}
