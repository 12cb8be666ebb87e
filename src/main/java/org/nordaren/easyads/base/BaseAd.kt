/*
 * Base for ads tied to one ComponentActivity. It keeps the activity only through a weak reference,
 * and holds the ready flag, the listener, a main-thread Handler and a timeout for subclasses. Once
 * observeLifecycle registers it, each lifecycle callback logs the ad's class name. onDestroy also
 * drops the activity reference, so any later call that needs the activity gets null.
 */
package org.nordaren.easyads.base

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import org.nordaren.easyads.AdListener2
import org.nordaren.easyads.AdSdkManager

abstract class BaseAd(activity: ComponentActivity, adListener: AdListener2?) : AdLifecycle, DefaultLifecycleObserver {

    // 广告是否已经准备就绪，可以进行展示了
    private var ready = false

    // 外部的广告事件监听
    private var adManager: AdListener2? = adListener

    // 所在 Activity 的弱引用
    private val activityRef = WeakReference(activity)

    // 主线程的 Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    // 超时回调的毫秒数，默认4秒
    private var timeoutMillis = 4000L

    init {
        adListener?.attachAd(this)
    }

    /**
     * Returns null once the activity has been garbage-collected or onDestroy has cleared the
     * reference, so callers must handle null.
     */
    protected fun getActivity() = activityRef.get()

    fun getAdName(): String {
        return this.javaClass.simpleName
    }

    protected fun isReady2() = ready

    protected fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun getAdManager() = adManager

    fun setAdManager(adManager: AdListener2?) {
        this.adManager = adManager
    }

    fun getTimeoutMillis() = timeoutMillis

    fun setTimeoutMillis(timeoutMillis: Long) {
        this.timeoutMillis = timeoutMillis
    }

    protected fun getMainHandler() = mainHandler

    /**
     * Does nothing when the activity is already gone; otherwise the activity's later lifecycle
     * events reach the callbacks below.
     */
    fun observeLifecycle() {
        val activity = getActivity()
        activity?.lifecycle?.addObserver(this)
    }

    /**
     * Overrides must call super, or the log line is lost, and in onDestroy so is the reference
     * clearing.
     */
    @CallSuper
    override fun onCreate(owner: LifecycleOwner) {
        AdSdkManager.getLogger().log("${getAdName()} onCreate")
    }

    @CallSuper
    override fun onStart(owner: LifecycleOwner) {
        AdSdkManager.getLogger().log("${getAdName()} onStart")
    }

    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        AdSdkManager.getLogger().log("${getAdName()} onResume")
    }

    @CallSuper
    override fun onPause(owner: LifecycleOwner) {
        AdSdkManager.getLogger().log("${getAdName()} onPause")
    }

    @CallSuper
    override fun onStop(owner: LifecycleOwner) {
        AdSdkManager.getLogger().log("${getAdName()} onStop")
    }

    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        AdSdkManager.getLogger().log("${getAdName()} onDestroy")
        activityRef.clear()
    }

    /**
     * This needs the activity, so after onDestroy has cleared the reference it finds nothing and
     * removes no observer.
     */
    fun unobserveLifecycle() {
        val activity = getActivity()
        activity?.lifecycle?.removeObserver(this)
    }

}
