/*
 * Launches the app's screens through one of the two startActivity overloads, which ask
 * ActivityTracker whether an activity of the target class is already tracked and silently skip the
 * launch if so. The open helpers build intents with the extras each screen reads. openInteraction,
 * openLogin and openMain also add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as
 * Android requires for such starts.
 */
package xyz.talvenor.shakeshare.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.wandersnail.commons.base.ActivityTracker
import xyz.talvenor.shakeshare.ui.WebViewActivity
import xyz.talvenor.shakeshare.ui.interaction.InteractionActivity
import xyz.talvenor.shakeshare.ui.login.LoginActivity
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.mine.PrivacySettingsActivity
import xyz.talvenor.shakeshare.ui.pay.PayActivity
import xyz.talvenor.shakeshare.ui.share.BindActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity
import xyz.talvenor.shakeshare.ui.splash.SplashAdActivity

object ActivityNavigator {
    /**
     * Looks up the fully qualified class name, so a repeat call while that screen is tracked does
     * nothing and reports nothing.
     */
    fun startActivity(context: Context, cls: Class<*>) {
        if (ActivityTracker.getInstance().getActivity(cls.name) == null) {
            context.startActivity(Intent(context, cls))
        }
    }
    
    fun startActivity(context: Context, intent: Intent) {
        // An intent without an explicit component gives null here and is never started.
        val cls = intent.component?.className
        if (cls != null && ActivityTracker.getInstance().getActivity(cls) == null) {
            context.startActivity(intent)
        }
    }

    fun openBindDevice(context: Context) {
        startActivity(context, BindActivity::class.java)
    }
    
    fun openInteraction(context: Context, isPassive: Boolean, interactionMode: Int = 1) {
        val intent = Intent(context, InteractionActivity::class.java).apply {
            putExtra("passive", isPassive)
            putExtra("mode", interactionMode)
            if (context !is Activity) {
                // Assignment replaces the intent's existing flags rather than adding to them.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        startActivity(context, intent)
    }

    fun openLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java).apply {
            if (context !is Activity) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        startActivity(context, intent)
    }

    fun openMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java).apply {
            if (context !is Activity) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        startActivity(context, intent)
    }

    fun openPay(context: Context) {
        startActivity(context, PayActivity::class.java)
    }

    fun openPrivacySettings(context: Context) {
        startActivity(context, PrivacySettingsActivity::class.java)
    }

    fun openSplashAd(context: Context, showCustomSplashOnly: Boolean = false) {
        // Gated on SplashActivity rather than SplashAdActivity; the overload then also skips the
        // start if a SplashAdActivity is already tracked.
        if (ActivityTracker.getInstance().getActivity(SplashActivity::class.java.name) == null) {
            val intent = Intent(context, SplashAdActivity::class.java).apply {
                putExtra("show_custom_splash_only", showCustomSplashOnly)
            }
            startActivity(context, intent)
        }
    }

    fun openWebView(context: Context, url: String, title: String, canOpenInBrowser: Boolean = false) {
        startActivity(
            context,
            Intent(context, WebViewActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
                putExtra("can_open_in_browser", canOpenInBrowser)
            }
        )
    }
    
    fun isMainActivityRunning() : Boolean {
        // True while a MainActivity is tracked, found by the same name lookup the launch guards
        // use.
        return ActivityTracker.getInstance().getActivity(MainActivity::class.java.name) != null
    }
}
