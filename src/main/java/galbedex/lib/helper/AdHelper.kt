package galbedex.lib.helper

import android.app.Activity
import android.view.ViewGroup
import com.github.router.ad.AdRouter
import com.github.router.ad.AdStateListener
import com.github.router.ad.BannerAd
import com.github.router.ad.RewardVideoAd
import com.github.router.ad.SplashAd
import galbedex.lib.MKMP
import org.nordaren.easyads.LoadingMask
import org.nordaren.easyads.options.FullVideoOption
import org.nordaren.easyads.options.InterstitialOption
import org.nordaren.easyads.options.RewardAdParams

/**
 * 开屏广告加载结果
 */
class SplashResult(val ad: SplashAd)

/**
 * 横幅广告加载结果
 */
class BannerResult(val ad: BannerAd)

/**
 * The one door through which screens ask for ads. Ads are asked for only while
 * [MKMP.canShowAd] allows them, and only from the ad router. Whenever no ad comes, the caller is
 * answered the way it handles a failed load, so its flow goes on.
 */
object AdHelper {
    /**
     * 是否可以展示指定类型的广告
     */
    fun canShow(type: String): Boolean {
        return MKMP.getInstance().canShowAd()
    }

    /**
     * 加载并展示开屏广告。[onFinish] 在广告关闭或没有广告时调用。
     */
    fun loadAndShowSplashAd(
        activity: Activity,
        container: ViewGroup,
        height: Int,
        b: Boolean,
        timeout: Int,
        onLoad: (SplashResult) -> Unit,
        onFinish: () -> Unit
    ) {
        if (!MKMP.getInstance().canShowAd()) {
            onFinish()
            return
        }
        val ad = AdRouter.loadSplashAd(activity, container, height, object : AdStateListener {
            override fun onClicked() {}

            override fun onShow() {}

            override fun onDismiss() {
                onFinish()
            }

            override fun onLoadFail() {
                onFinish()
            }
        })
        if (ad != null) {
            onLoad(SplashResult(ad))
        }
    }

    /**
     * 加载并展示横幅广告，结果通过 [listener] 回调
     */
    fun loadAndShowBannerAd(
        activity: Activity,
        container: ViewGroup,
        b: Boolean,
        timeout: Int,
        onLoad: (BannerResult) -> Unit,
        listener: AdStateListener
    ) {
        if (!MKMP.getInstance().canShowAd()) {
            listener.onLoadFail()
            return
        }
        val ad = AdRouter.loadBannerAd(activity, container, listener)
        if (ad != null) {
            onLoad(BannerResult(ad))
        }
    }

    /**
     * 加载并播放激励视频。[callback] 收到 true 表示中途退出未看完，false 表示看完或没有广告。
     */
    fun loadAndShowRewardVideoAd(
        activity: Activity,
        loadingMask: LoadingMask,
        b: Boolean,
        b2: Boolean,
        callback: (Boolean) -> Unit
    ) {
        if (!MKMP.getInstance().canShowAd()) {
            callback(false)
            return
        }
        loadingMask.show()
        AdRouter.loadRewardVideoAd(activity, object : RewardVideoAd.Callback {
            override fun onLoadFail(ad: RewardVideoAd?) {
                loadingMask.dismiss()
                callback(false)
            }

            override fun onAbort(ad: RewardVideoAd) {
                loadingMask.dismiss()
                callback(true)
            }

            override fun onFinish(ad: RewardVideoAd) {
                loadingMask.dismiss()
                callback(false)
            }
        })
    }

    /**
     * 激励视频（easyads）。没有可用的广告源时回调 onLoadFail(null)。
     */
    fun showReward(activity: Activity, params: RewardAdParams) {
        // No easyads provider is in the build and the router serves no such ad, so
        // the load fails at once.
        params.listener?.onLoadFail(null)
    }

    /**
     * 全屏视频（easyads）。没有可用的广告源时回调 onLoadFail(null)。
     */
    fun showFullVideo(activity: Activity, option: FullVideoOption) {
        option.listener?.onLoadFail(null)
    }

    /**
     * 插屏广告（easyads）。没有可用的广告源时回调 onLoadFail(null)。
     */
    fun showInterstitial(activity: Activity, option: InterstitialOption) {
        option.listener?.onLoadFail(null)
    }
}
