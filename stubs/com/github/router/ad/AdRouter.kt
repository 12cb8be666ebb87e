// Stands in for the ad router of com.github.router.ad (served by no registry), which finds an ad
// provider for each request and loads the ad through it.
// A plain stand-in: no provider is registered, so every request fails at once
// through its listener.
package com.github.router.ad

import android.app.Activity
import android.view.ViewGroup

object AdRouter {
    /**
     * Loads a splash ad into [container]; returns it, or null after [listener] heard onLoadFail.
     */
    @JvmStatic
    fun loadSplashAd(activity: Activity, container: ViewGroup, height: Int, listener: AdStateListener): SplashAd? {
        listener.onLoadFail()
        return null
    }

    /**
     * Loads a banner ad into [container]; returns it, or null after [listener] heard onLoadFail.
     */
    @JvmStatic
    fun loadBannerAd(activity: Activity, container: ViewGroup, listener: AdStateListener): BannerAd? {
        listener.onLoadFail()
        return null
    }

    /**
     * Loads and plays a reward video; returns it, or null after [callback] heard onLoadFail.
     */
    @JvmStatic
    fun loadRewardVideoAd(activity: Activity, callback: RewardVideoAd.Callback): RewardVideoAd? {
        callback.onLoadFail(null)
        return null
    }
}
