// Stand-in for cn.wandersnail.commons.base.AppHolder (wandersnail commons, not served by any registry):
// holds the running Application for the helpers that need a Context (toasts, screen size, clipboard).
package cn.wandersnail.commons.base

import android.app.Application
import android.content.Context

object AppHolder {
    private var app: Application? = null

    /** Binds to [application] (again on each call) and starts tracking its activities. */
    @JvmStatic
    fun initialize(application: Application) {
        app = application
        ActivityTracker.getInstance().register(application)
    }

    @JvmStatic
    fun getContext(): Context = app ?: throw IllegalStateException("AppHolder.initialize(app) has not run")
}
