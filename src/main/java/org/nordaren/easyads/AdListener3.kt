package org.nordaren.easyads

import org.nordaren.easyads.base.AdLifecycle

/**
 * Events of a reward video ad. Every event has an empty default, so a screen overrides only
 * those it reacts to.
 */
interface AdListener3 {
    /**
     * 广告加载成功
     */
    fun onLoad(ad: AdLifecycle) {}

    /**
     * 广告加载失败；没有广告对象时 ad 为 null
     */
    fun onLoadFail(ad: AdLifecycle?) {}

    /**
     * 奖励已发放
     */
    fun onReward(ad: AdLifecycle) {}

    /**
     * 奖励到达
     */
    fun onRewardArrived(ad: AdLifecycle) {}

    /**
     * 视频播放完成
     */
    fun onVideoComplete(ad: AdLifecycle) {}

    /**
     * 广告完整观看结束
     */
    fun onComplete(ad: AdLifecycle) {}

    /**
     * 视频被跳过
     */
    fun onSkip(ad: AdLifecycle) {}

    /**
     * 未看完就关闭
     */
    fun onIncomplete(ad: AdLifecycle) {}
}
