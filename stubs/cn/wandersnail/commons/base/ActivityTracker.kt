// Stand-in for cn.wandersnail.commons.base.ActivityTracker (wandersnail commons, not served by any registry):
// keeps the live activities of the app in start order, to look one up by class name or finish some.
package cn.wandersnail.commons.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivityTracker protected constructor() {
    private val activities = ArrayList<Activity>()
    private var application: Application? = null

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            synchronized(activities) { activities.remove(activity); activities.add(activity) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            synchronized(activities) { activities.remove(activity) }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /** Tracks the activities of [app]; a new app replaces the former one and its list. */
    fun register(app: Application) {
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(callbacks)
        synchronized(activities) { activities.clear() }
        application = app
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    /** The live activity of the given class name, or null. */
    fun getActivity(className: String): Activity? = synchronized(activities) {
        activities.lastOrNull { it.javaClass.name == className && !it.isFinishing }
    }

    /** The most recently created activity that is still alive, or null. */
    fun getTopActivity(): Activity? = synchronized(activities) {
        activities.lastOrNull { !it.isFinishing }
    }

    /** Finishes every live activity whose class name is one of [classNames]. */
    fun finish(vararg classNames: String) {
        snapshot().filter { classNames.contains(it.javaClass.name) }.forEach { it.finish() }
    }

    /** Finishes every live activity except those whose class name is one of [classNames]. */
    fun finishAllWithout(vararg classNames: String) {
        snapshot().filter { !classNames.contains(it.javaClass.name) }.forEach { it.finish() }
    }

    private fun snapshot(): List<Activity> = synchronized(activities) { ArrayList(activities) }

    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = instance
    }
}
