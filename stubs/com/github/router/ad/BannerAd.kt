// Stands in for com.github.router.ad.BannerAd of the ad router library (served by no registry).
// A plain stand-in: the members the screens call; no ad is ever filled, so none is made.
package com.github.router.ad

/**
 * A banner ad shown in a screen's container.
 */
abstract class BannerAd {
    abstract fun destroy()
}
