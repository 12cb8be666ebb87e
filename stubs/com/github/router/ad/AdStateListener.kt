// Stands in for com.github.router.ad.AdStateListener of the ad router library (served by no registry).
// A plain stand-in: only the events the screens here override.
package com.github.router.ad

/**
 * Events of a splash or banner ad.
 */
interface AdStateListener {
    fun onClicked()

    fun onShow()

    fun onDismiss()

    fun onLoadFail()
}
