/*
 * Shows a Baidu AdView as a banner inside the container supplied by the framework. load looks up
 * banner slot 0 and tears down any previous view. It then creates a new AdView, attaches a
 * listener that forwards SDK events to adStateListener, starts the load timeout and adds the view
 * to the container. The adView field is shared by load, destroy and the listener's close handler.
 */
package com.github.ad.baidu

import android.app.Activity
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.AdView
import com.baidu.mobads.sdk.api.AdViewListener
import com.github.router.ad.AdAccount
import com.github.router.ad.AdLogger
import com.github.router.ad.BannerAd
import org.json.JSONObject

class BaiduBannerAd(account: AdAccount,
    activity: Activity, container: ViewGroup, logger: AdLogger
) : BannerAd(account, activity, container, logger) {

    /**
     * Holds the current view so destroy and onAdClose can detach it. It is null when no banner
     * exists.
     */
    private var adView: AdView?= null

    override fun destroy() {
        adView
            ?.let {
                container.removeView(it)
                it.destroy()
            }
        // Because the field is cleared, a second destroy call does nothing.
        adView = null
    }

    override fun load() {
        val activity = weakActivity.get()
        // If the activity has been collected, the method returns without calling onLoadFail, so
        // listeners hear nothing.
        if (activity == null) {
            return
        }
        val codeId = account.getBannerCodeId(0)
        if (codeId.isNullOrEmpty()) {
            onLoadFail()
            logger.e("BaiduBannerAd 没有可用广告位")
            return
        }
        // destroy comes before removeAllViews so the old AdView is destroyed and not just
        // detached.
        destroy()
        container.removeAllViews()

        val ad = AdView(activity, codeId)
        adView = ad
        ad.setListener(object : AdViewListener {
            override fun onAdClick(p0: JSONObject?) {
                logger.d("BaiduBannerAd onAdClick")
                adStateListener?.onClicked()
            }

            override fun onAdClose(p0: JSONObject?) {
                logger.d("BaiduBannerAd onAdClose")
                // On close the view is only detached. The field keeps it, so a later destroy still
                // calls its destroy method.
                adView?.let {
                    container.removeView(it)
                }
                adStateListener?.onDismiss()
            }

            override fun onAdFailed(p0: String?) {
                logger.e("BaiduBannerAd onAdFailed：$p0")
                onLoadFail()
            }

            override fun onAdReady(p0: AdView?) {
                // A ready ad stops the timeout before onLoad is reported.
                cancelLoadTimeoutRunnable()
                logger.d("BaiduBannerAd onAdReady")
                adStateListener?.onLoad()
            }

            override fun onAdShow(p0: JSONObject?) {
                logger.d("BaiduBannerAd onAdShow")
                saveDisplayTime(true)
                adStateListener?.onShow()
            }

            override fun onAdSwitch() {
                logger.d("BaiduBannerAd onAdSwitch")
            }
        })
        // The timeout starts before the view is attached.
        startLoadTimeoutRunnable()
        // The !! cannot fail here, because adView was assigned earlier in this same call.
        container.addView(adView!!)
    }
}
