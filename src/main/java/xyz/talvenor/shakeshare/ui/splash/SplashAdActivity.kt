/*
 * Shows a full-screen splash ad in the layout's container and closes itself when the ad flow ends.
 * onCreate starts loading through AdHelper, whose first callback stores the ad object. The
 * lifecycle overrides then forward pause, resume, stop and destroy to that ad, and do nothing
 * until it has been stored.
 */
package xyz.talvenor.shakeshare.ui.splash

import android.os.Bundle
import android.view.KeyEvent

import com.github.commons.util.ScreenUtils
import com.github.router.ad.SplashAd

import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity

import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.SplashActivityBinding

/**
 * 开屏广告
 */
class SplashAdActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    private var splashAd: SplashAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ad height is the full screen height; the trailing lambda finishes this activity, so
        // ending the ad flow always closes the screen.
        AdHelper.loadAndShowSplashAd(
            this,
            binding.container,
            ScreenUtils.getScreenHeight(),
            false,
            2000,
            {
                this.splashAd = it.ad
            }
        ) {
            finish()
        }
    }

    override fun onDestroy() {
        // The ad is released before super.onDestroy; it is still null if the load callback never
        // ran.
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Returning true consumes back and home presses, so back does not close the screen
            // while the ad is shown.
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }

    override fun getLayoutId(): Int = R.layout.splash_activity
}
