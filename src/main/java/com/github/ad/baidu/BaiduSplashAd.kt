/*
 * Loads and shows a Baidu splash ad in the container and reports the result through handleCallback
 * and adStateListener. requestAd builds the SDK ad with a listener whose callbacks drive
 * everything after it. The canJump flag is shared by the lifecycle overrides and that listener. It
 * holds back the success callback while the activity is paused, so a dismissal that arrives in the
 * background is finished on the next resume.
 */
package com.github.ad.baidu

import android.app.Activity
import android.view.ViewGroup

import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.github.router.ad.AdAccount
import com.github.router.ad.AdLogger
import com.github.router.ad.SplashAd

class BaiduSplashAd(
    account: AdAccount,
    activity: Activity,
    container: ViewGroup,
    height: Int,
    logger: AdLogger
) : SplashAd(account, activity, container, height, logger) {

    /**
     * Null until the first request. False while the activity is paused. True otherwise, or after a
     * dismissal arrived during a pause.
     */
    private var canJump: Boolean? = null
    private var ad: com.baidu.mobads.sdk.api.SplashAd? = null

    override fun destroy() {
        ad?.destroy()
        ad = null
    }

    override fun onActivityPause() {
        canJump = false
    }

    override fun onActivityResume() {
        // A dismissal during a pause leaves canJump true, so this resume finishes the deferred
        // jump; the flag then ends up true either way.
        if (canJump == true) jumpWhenCanClick()
        canJump = true
    }

    override fun requestAd() {
        // If the activity has been collected the request fails at once, but adStateListener is not
        // told.
        val activity = weakActivity.get() ?: run {
            handleCallback(false)
            return
        }
        val codeId = account.getSplashCodeId(0)
        if (codeId.isNullOrEmpty()) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("BaiduSplashAd 没有可用广告位")
            return
        }
        if (canJump == null) canJump = true
        val listener = object : SplashInteractionListener {

            override fun onADLoaded() {
                logger.d("BaiduSplashAd onADLoaded")
                saveDisplayTime(true)
                adStateListener?.onLoad()
            }

            override fun onAdCacheFailed() {
                logger.d("BaiduSplashAd onAdCacheFailed")
            }

            override fun onAdCacheSuccess() {
                logger.d("BaiduSplashAd onAdCacheSuccess")
            }

            override fun onAdClick() {
                logger.d("BaiduSplashAd onAdClick")
                adStateListener?.onClicked()
            }

            override fun onAdDismissed() {
                logger.d("BaiduSplashAd onAdDismissed")
                // Jumps now if the activity is in the foreground; if it is paused, this only sets
                // canJump so that onActivityResume jumps later.
                jumpWhenCanClick()
                adStateListener?.onDismiss()
            }

            override fun onAdFailed(errorMsg: String?) {
                logger.e("BaiduSplashAd onAdFailed:$errorMsg")
                adStateListener?.onLoadFail()
                handleCallback(false)
            }

            override fun onAdPresent() {
                logger.d("BaiduSplashAd onAdPresent")
                adStateListener?.onShow()
                saveDisplayTime(true)
            }

            override fun onLpClosed() {
                logger.d("BaiduSplashAd onLpClosed")
                jump()
            }
        }
        val params = RequestParameters.Builder().apply {
            addExtra("timeout", "4200")
            addExtra("use_dialog_frame", "true")
        }.build()
        ad = com.baidu.mobads.sdk.api.SplashAd(activity, codeId, params, listener)
        // The non-null assertion holds because ad was assigned on the line above.
        ad!!.loadAndShow(container)
    }

    private fun jump() {
        // Once destroy has cleared ad this does nothing, so no success callback follows teardown.
        if (canJump == true && ad != null) handleCallback(true)
    }

    private fun jumpWhenCanClick() {
        if (canJump == true) {
            jump()
        } else {
            canJump = true
        }
    }
}
