// Stands in for com.github.router.ad.RewardVideoAd of the ad router library (served by no registry).
// A plain stand-in: the members the app calls; no ad is ever filled, so none is made.
package com.github.router.ad

/**
 * A reward video ad; it reports through its [Callback].
 */
abstract class RewardVideoAd {
    abstract fun destroy()

    interface Callback {
        /**
         * 广告加载失败；没有广告对象时 ad 为 null
         */
        fun onLoadFail(ad: RewardVideoAd?)

        /**
         * 播放中断
         */
        fun onAbort(ad: RewardVideoAd)

        /**
         * 播放完成
         */
        fun onFinish(ad: RewardVideoAd)
    }
}
