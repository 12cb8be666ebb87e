// Stand-in for cn.wandersnail.commons.base.entity.AbstractTimer (wandersnail commons, not served by any registry):
// calls onTick() after a delay and then once every period, on the main thread or on a timer thread.
package cn.wandersnail.commons.base.entity

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask

abstract class AbstractTimer(private val callbackOnMainThread: Boolean) {
    private val handler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null

    abstract fun onTick()

    /** Starts (or restarts) ticking: the first tick after [delay] ms, then every [period] ms. */
    @Synchronized
    open fun start(delay: Long, period: Long) {
        stop()
        val t = Timer(true)
        timer = t
        t.schedule(object : TimerTask() {
            override fun run() {
                if (callbackOnMainThread) {
                    handler.post { if (timer === t) onTick() }
                } else {
                    onTick()
                }
            }
        }, delay, period)
    }

    @Synchronized
    open fun stop() {
        timer?.cancel()
        timer = null
    }
}
