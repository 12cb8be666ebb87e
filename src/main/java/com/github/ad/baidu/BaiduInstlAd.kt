/*
 * Loads a Baidu interstitial and shows it as soon as it is ready. doShow picks slot 1 when
 * fullScreen is set and falls back to slot 0. It then creates the InterstitialAd, wires SDK
 * callbacks to adStateListener, starts the timeout and requests the ad. destroy and the click
 * handler both clear weakActivity, after which doShow returns early.
 */
package com.github.ad.baidu

import android.app.Activity
import com.baidu.mobads.sdk.api.InterstitialAd
import com.baidu.mobads.sdk.api.InterstitialAdListener
import com.github.router.ad.AdAccount
import com.github.router.ad.AdLogger
import com.github.router.ad.InstlAd

class BaiduInstlAd(
    account: AdAccount,
    activity: Activity, logger: AdLogger
) : InstlAd(account, activity, logger) {
    private var ad: InterstitialAd? = null

    override fun destroy() {
        // Clearing the weak reference makes any later doShow on this instance return before
        // loading.
        weakActivity.clear()
        ad?.let {
            it.destroy()
        }
        ad = null
    }

    override fun doShow(vertical: Boolean) {
        val activity = weakActivity.get()
        if (activity == null) {
            return
        }
        var codeId = account.getInstlCodeId(1)
        val otherCodeId = account.getInstlCodeId(0)
        // With fullScreen true and slot 1 set to "Y", "Y" loads full screen. With slot 1 empty and
        // slot 0 set to "X", fullScreen becomes false and "X" loads. With both empty, onLoadFail
        // is called.
        if (!fullScreen || codeId.isNullOrEmpty()) {
            if (otherCodeId.isNullOrEmpty()) {
                logger.e("BaiduInstlAd 没有合适的广告位ID")
                onLoadFail()
                return
            }
            // 切换为普通插屏
            fullScreen = false
            codeId = otherCodeId
        }
        logger.d("BaiduInstlAd 加载广告位：$codeId，全屏：$fullScreen")
        ad = InterstitialAd(activity, codeId)
        ad!!.setListener(object : InterstitialAdListener {
            override fun onAdClick(p0: InterstitialAd?) {
                logger.d("BaiduInstlAd onAdClick")
                // After a click, the activity reference is dropped, so this instance cannot load
                // again.
                weakActivity.clear()
                adStateListener?.onClicked()
            }

            override fun onAdDismissed() {
                logger.d("BaiduInstlAd onAdDismissed")
                adStateListener?.onDismiss()
            }

            override fun onAdFailed(p0: String?) {
                logger.e("BaiduInstlAd onAdFailed：$p0")
                onLoadFail()
            }

            override fun onAdPresent() {
                logger.d("BaiduInstlAd onAdPresent")
                saveDisplayTime(true)
                adStateListener?.onShow()
            }

            override fun onAdReady() {
                logger.d("BaiduInstlAd onAdReady")
                // The ad is shown immediately, so onLoad reaches listeners after showAd has
                // already been called.
                ad!!.showAd()
                cancelLoadTimeoutRunnable()
                adStateListener?.onLoad()
            }
        })
        // The timeout is started before loadAd.
        startLoadTimeoutRunnable()
        ad!!.loadAd()
    }
}
