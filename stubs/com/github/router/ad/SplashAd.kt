// Stands in for com.github.router.ad.SplashAd of the ad router library (served by no registry).
// A plain stand-in: the members the screens call; no ad is ever filled, so none is made.
package com.github.router.ad

/**
 * A splash ad shown in a screen's container; the screen forwards its lifecycle to it.
 */
abstract class SplashAd {
    abstract fun destroy()

    open fun onActivityPause() {}

    open fun onActivityResume() {}

    open fun onActivityStop() {}
}
