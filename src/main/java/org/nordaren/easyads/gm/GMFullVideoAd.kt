/*
 * Configures the shared full-screen loader for full videos: the loading dialog comes from the
 * option, and the type key follows option.isVertical, giving "full_video_vertical" or
 * "full_video_landscape".
 */
package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity
import org.nordaren.easyads.AdDialog
import options.FullVideoOption

class GMFullVideoAd(
    activity: ComponentActivity,
    provider: GroMoreAdProvider,
    val option: FullVideoOption
) : GMNewInterstitialAd(activity, provider = provider, option = option) {

    override val adOption: AdDialog?
        get() = option.loadingDialog

    override val adType: String
        get() = if (option.isVertical) "full_video_vertical" else "full_video_landscape"

    override val isMuted: Boolean
        get() = option.isMuted

    override val isVertical: Boolean
        get() = option.isVertical
}
