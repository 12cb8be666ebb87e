/*
 * Gives empty default bodies for the load-failure, abort and finish callbacks of
 * RewardVideoAd.Callback, so implementers override only what they need.
 */
package galbedex.lib.iter

import com.github.router.ad.RewardVideoAd

interface SimpleRewardVideoAdCallback : RewardVideoAd.Callback {
    /**
     * 广告加载失败
     */
    override fun onLoadFail(ad: RewardVideoAd?){}

    /**
     * 播放中断
     */
    override fun onAbort(ad: RewardVideoAd){}

    /**
     * 播放完成
     */
    override fun onFinish(ad: RewardVideoAd){}
}
