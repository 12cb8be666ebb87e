package galbedex.lib.net

import galbedex.lib.net.callback.RespCallback

/**
 * Remote vibration: the server hands each call on to the partner as a push event.
 */
interface PhoneVibrateApi {
    fun notifyVibrateRunning(callback: RespCallback? = null)

    fun notifyVibrateStopped(callback: RespCallback? = null)

    fun startVibrate(mode: Int, level: Int, callback: RespCallback? = null)

    fun stopVibrate(callback: RespCallback? = null)
}
