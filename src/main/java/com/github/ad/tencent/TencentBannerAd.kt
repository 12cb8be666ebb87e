/*
 * Shows one banner ad sized to the screen width inside the container and passes the SDK's banner
 * callbacks to the shared ad-state listener. load replaces any earlier banner view, starts the
 * base class's load timeout and requests the ad. onADReceive cancels that timeout and reports load
 * and show together, while onNoAD reports failure. destroy and onADClosed remove the view from the
 * container.
 */
package com.github.ad.tencent

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.github.router.ad.AdAccount
import com.github.router.ad.AdLogger
import com.github.router.ad.BannerAd
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

import kotlin.math.roundToInt

class TencentBannerAd(account: AdAccount, activity: Activity, container: ViewGroup, logger: AdLogger)
    : BannerAd(account, activity, container, logger), UnifiedBannerADListener {
    /**
     * The current banner view. It is replaced on each load and set to null by destroy, so a second
     * destroy does nothing.
     */
    private var bv: UnifiedBannerView? = null

    override fun onActivityResume() {}

    override fun onActivityStop() {}

    override fun destroy() {
        bv?.apply {
            container.removeView(this)
            destroy()
        }
        bv = null
    }

    override fun load() {
        val act = weakActivity.get() ?: return
        val posId = account.getBannerCodeId(0)
        if (posId.isNullOrEmpty()) {
            onLoadFail()
            logger.e("TencentBannerAd 没有可用广告位")
            return
        }
        // Destroys the old banner and clears the container, so repeated loads keep only one view.
        bv?.destroy()
        container.removeAllViews()
        bv = UnifiedBannerView(act, posId, this)
        bv?.setRefresh(45)
        container.addView(bv, unifiedBannerLayoutParams)
        // The timeout starts before loadAD, so a request that never calls back still ends by
        // timing out. onADReceive cancels it.
        startLoadTimeoutRunnable()
        bv!!.loadAD()
    }

    /**
     * Full screen width, with height equal to width / 6.4 rounded. For example, 1080 px wide gives
     * 168.75, so 169 px. It reads the activity again with !!, so it is valid only while the
     * activity is alive.
     */
    private val unifiedBannerLayoutParams: FrameLayout.LayoutParams
        get() {
            val metric = weakActivity.get()!!.resources.displayMetrics
            val width = metric.widthPixels
            val height = (width / 6.4f).roundToInt()
            return FrameLayout.LayoutParams(width, height)
        }

    override fun onADExposure() {
        logger.d("TencentBannerAd onADExposure")
    }

    override fun onADClosed() {
        if (bv != null) container.removeView(bv)
        saveDisplayTime(true)
        adStateListener?.onDismiss()
    }

    override fun onADLeftApplication() {}

    override fun onADOpenOverlay() {
        logger.d("TencentBannerAd onADOpenOverlay")
    }

    override fun onADCloseOverlay() {
        logger.d("TencentBannerAd onADCloseOverlay")
    }

    override fun onADClicked() {
        adStateListener?.onClicked()
    }

    override fun onADReceive() {
        logger.d("TencentBannerAd onADReceive：eCPMLevel = ${bv?.getECPMLevel()}，ECPM = ${bv?.getECPM()}")
        cancelLoadTimeoutRunnable()
        saveDisplayTime(true)
        adStateListener?.onLoad()
        adStateListener?.onShow()
    }

    override fun onNoAD(adError: AdError?) {
        logger.e("TencentBannerAd onNoAD：${ErrorUtil.getDetailErrMsg(adError)}")
        onLoadFail()
        // For errors on ErrorUtil's no-retry list, the display time is still saved (with false)
        // after the failure is reported.
        if (ErrorUtil.isNoTryError(adError?.errorMsg)) {
            saveDisplayTime(false)
            logger.e("TencentBannerAd 不能重试的错误，当作已显示")
        }
    }
}
