package org.nordaren.easyads

import org.nordaren.easyads.base.AdLifecycle

/**
 * Events of a full video or interstitial ad. Every event has an empty default, so a screen
 * overrides only those it reacts to.
 */
interface AdListener2 {
    /**
     * 广告关闭
     */
    fun onClose(ad: AdLifecycle) {}

    /**
     * 广告展示
     */
    fun onShow(ad: AdLifecycle) {}

    /**
     * 广告加载失败；没有广告对象时 ad 为 null
     */
    fun onLoadFail(ad: AdLifecycle?) {}

    /**
     * 广告渲染失败
     */
    fun onRenderFail(ad: AdLifecycle) {}

    /**
     * 广告已可展示
     */
    fun onReady(ad: AdLifecycle) {}

    /**
     * 广告加载成功
     */
    fun onLoad(ad: AdLifecycle) {}
}
