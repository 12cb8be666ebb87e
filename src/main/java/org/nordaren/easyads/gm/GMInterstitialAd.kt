/*
 * Configures the shared full-screen loader for interstitials, with no loading dialog; the type key
 * used to pick the code and save the display time is "interstitial_vertical" or
 * "interstitial_landscape".
 */
package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity
import org.nordaren.easyads.AdDialog
import options.InterstitialOption

class GMInterstitialAd(
    activity: ComponentActivity,
    provider: GroMoreAdProvider,
    val option: InterstitialOption
) : GMNewInterstitialAd(activity, provider = provider, option = option) {

    override val adOption: AdDialog?
        get() = null

    override val adType: String
        get() = if (option.isVertical) "interstitial_vertical" else "interstitial_landscape"

    override val isMuted: Boolean
        get() = option.isMuted

    override val isVertical: Boolean
        get() = option.isVertical
}
