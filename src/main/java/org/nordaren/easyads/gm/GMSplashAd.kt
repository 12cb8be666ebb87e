/*
 * Loads a splash ad through the ad SDK, puts its view into the given container, and reports the
 * end through option.callback. onReset picks the slot and builds the AdSlot with a size and
 * mediation settings; createListeners must run before each load. The load listener stores the ad,
 * which attaches the splash listener, then shows it or marks it ready. Lifecycle callbacks track
 * resumes and stops in resumeState and can end the splash. The end callback fires at most once:
 * with true from finishSplash or false from failSplash, and it is cleared after use.
 */
package org.nordaren.easyads.gm

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import cn.wandersnail.commons.util.m0_2
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import org.nordaren.easyads.AdSdkManager
import params.SplashAdParams

internal class GMSplashAd(
    activity: ComponentActivity,
    private val container: ViewGroup,
    private val provider: GroMoreAdProvider,
    private val option: SplashAdParams,
) : BaseGMAd(activity, provider, option.listener) {

    /**
     * This is cleared after its first call, so the end is never reported twice.
     */
    private var onFinished: ((Boolean) -> Unit)? = option.callback
    private var loadListener: TTAdNative.CSJSplashAdListener? = null
    private var splashListener: CSJSplashAd.SplashAdListener? = null

    private var splashAd: CSJSplashAd? = null

    /**
     * null before the first resume, true after a resume, false after a stop.
     */
    private var resumeState: Boolean? = null

    private fun createListeners() {
        loadListener = object : TTAdNative.CSJSplashAdListener {

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                AdSdkManager.logger.info("$adName onSplashRenderSuccess：${ad?.interactionType}")
                storeSplashAd(ad)
                // Only render success shows the ad; load success just stores it and reports
                // onLoad.
                if (option.loadOnly) {
                    ready = true
                    adManager?.onRenderSuccess(this@GMSplashAd)
                } else {
                    adManager?.onRenderSuccess(this@GMSplashAd)
                    showSplashAd()
                }
            }

            override fun onSplashLoadFail(adError: CSJAdError?) {
                AdSdkManager.logger.error("$adName onError: ${adError?.code}, ${adError?.msg}")
                failSplash()
                // For this error code the display time is saved after the failure is reported.
                if (adError?.code == 20001) {
                    provider.saveDisplayTime("splash")
                }
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, adError: CSJAdError?) {
                AdSdkManager.logger.error("$adName onSplashRenderFail，code = ${adError?.code}, msg = ${adError?.msg}")
                adManager?.onRenderFail(this@GMSplashAd)
                // A render failure ends the splash through finishSplash, so the callback gets
                // true, not false.
                finishSplash()
            }

            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                AdSdkManager.logger.info("$adName onSplashLoadSuccess")
                storeSplashAd(ad)
                adManager?.onLoad(this@GMSplashAd)
            }
        }
        splashListener = object : CSJSplashAd.SplashAdListener {

            override fun onSplashAdShow(ad: CSJSplashAd?) {
                AdSdkManager.logger.info("$adName onAdShow")
                adManager?.onShow(this@GMSplashAd)
                ready = false
                ad?.mediationManager?.run { reportMediation(this) }
                provider.saveDisplayTime("splash")
            }

            override fun onSplashAdClick(ad: CSJSplashAd?) {
                AdSdkManager.logger.info("$adName onSplashAdClick")
                adManager?.onClick(this@GMSplashAd)

            }

            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                // The close type only changes the log text; every type then reports onClose and
                // finishes.
                when (closeType) {
                    1 -> {
                        AdSdkManager.logger.info("$adName onSplashAdClose，点击跳过")
                    }

                    2 -> {
                        AdSdkManager.logger.info("$adName onSplashAdClose，倒计时结束")
                    }

                    3 -> {
                        AdSdkManager.logger.info("$adName onSplashAdClose，点击跳转")
                    }

                    else -> {
                        AdSdkManager.logger.info("$adName onSplashAdClose，closeType = $closeType")
                    }
                }
                adManager?.onClose(this@GMSplashAd)
                finishSplash()
            }
        }
    }

    /**
     * This finishes the splash unless the flag is explicitly false, in which case it only sets the
     * flag back to true.
     */
    private fun handleResume() {
        if (resumeState != false) {
            finishSplash()
        } else {
            resumeState = true
        }
    }

    private fun finishSplash() {
        unobserve()
        onFinished?.invoke(true)
        onFinished = null
        adManager = null
    }

    /**
     * Unlike finishSplash, this reports onLoadFail before calling the callback with false. It also
     * sets shown so that isReady is false afterwards.
     */
    private fun failSplash() {
        unobserve()
        adManager?.onLoadFail(this)
        adManager = null
        onFinished?.invoke(false)
        onFinished = null
        shown = true
    }

    /**
     * The first ad wins, so the splash listener built by createListeners is attached once.
     */
    private fun storeSplashAd(ad: CSJSplashAd?) {
        if (splashAd == null) {
            splashAd = ad
            ad?.setSplashAdListener(splashListener)
        }
    }

    private fun showSplashAd() {
        activity?.run {
            // The view is added only while the activity is alive and nothing has been shown yet.
            // Clearing the container first leaves only one splash view in it.
            if (!isFinishing && !isDestroyed && !shown) {
                splashAd?.run {
                    splashView?.run {
                        m0_2.p(this)
                        container.removeAllViews()
                        container.addView(this)
                    }
                }
            }
        }
        ready = false
    }

    override fun destroy() {
        AdSdkManager.logger.info("$adName destroy")
        unobserve()
        container.removeAllViews()
        splashAd?.run { mediationManager?.destroy() }
        splashAd = null
        ready = false
        // The callback is cleared so that nothing reports an end after destroy.
        onFinished = null
        adManager = null
    }

    override fun isReady(): Boolean {
        return isReady2() && splashAd != null && !shown
    }

    override fun onReset() {
        val activity = activity
        if (activity == null) {
            failSplash()
        } else {
            val type = "splash"
            // Same slot rule as the reward ad, with type "splash": enabled, sortOrder equal to
            // order (null counts as 0), and codeId matched only when one is given.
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
            if (!code?.codeId.isNullOrEmpty()) {
                val builder = AdSlot.Builder()
                builder.setCodeId(code.codeId)
                // Both the image size and the express size come from m0_2.g() and option.height.
                builder.setImageAcceptedSize(m0_2.g(), option.height)

                builder.setExpressViewAcceptedSize(
                    m0_2.o(m0_2.g()),
                    m0_2.o(option.height)
                )

                builder.setMediationAdSlot(
                    MediationAdSlot.Builder().apply {
                        setSplashShakeButton(provider.getConfig().isShakeButtonEnabled())
                        setBidNotify(true)
                        setExtraObject(GMSplashAd::class.java.simpleName, this@GMSplashAd)

                        setWxAppId(provider.getConfig().getWxAppId())


                        // 自定义广告兜底请求
                        code.adn?.run {
                            val name = AdnRequestHelper.normalizeCustomAdnName(adnName)
                            val info = object : MediationSplashRequestInfo(name, codeId, appId) {}
                            AdSdkManager.logger.info("$adName 设置自定义兜底，adnName = $name，appId = $appId，codeId = $codeId")
                            setMediationSplashRequestInfo(info)
                        }
                    }.build()
                )
                val adNative = TTAdSdk.getAdManager().createAdNative(activity)
                // Listeners are rebuilt for each load, and the lifecycle is observed before
                // loading so that resumes during the load are tracked.
                createListeners()
                observe()
                adNative.loadSplashAd(builder.build(), loadListener, 5000)
            } else {
                failSplash()
                AdSdkManager.logger.error("$adName 没有可用广告位")
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // A second resume with no onStop in between finishes the splash. A resume after onStop
        // only sets the flag again: for example, resume gives true, stop gives false, and the next
        // resume leaves the splash running.
        if (resumeState == true) {
            handleResume()
        }
        resumeState = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        resumeState = false
    }

    override fun show() {
        if (isReady()) {
            showSplashAd()
        }
    }
}
