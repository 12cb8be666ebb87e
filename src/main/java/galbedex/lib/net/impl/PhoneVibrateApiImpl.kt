/*
 * Sends phone-vibration requests over HTTP through the inherited post and postForm helpers, and
 * JsonRespConverter parses each reply as a Resp. All four methods follow the same pattern. A
 * failure becomes onResponse(false, -1, message), and a success forwards the Resp's isSuccessful,
 * code and msg. The callback is optional: when it is null the request is still sent and the
 * outcome is dropped.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.JsonRespConverter
import galbedex.lib.net.PhoneVibrateApi
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback

class PhoneVibrateApiImpl : BaseApiImpl(), PhoneVibrateApi {
    override fun notifyVibrateRunning(callback: RespCallback?) {

        post("/phonevibrate/notify/running", JsonRespConverter(Resp::class.java), object : NetCallback<Resp>(Resp::class.java) {
            override fun onError(t: Throwable) {
                // Falls back to the exception's class name when it has no message, so the callback
                // always gets non-null text.
                val msg = t.message ?: t.javaClass.name
                // The code -1 is reported because no Resp was received to supply a real one.
                callback?.onResponse(false, -1, msg)
            }

            override fun onSuccess(resp: Resp) {
                callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
            }

        })
    }

    override fun notifyVibrateStopped(callback: RespCallback?) {
        post("/phonevibrate/notify/stopped", JsonRespConverter(Resp::class.java), object : NetCallback<Resp>(Resp::class.java) {
            override fun onError(t: Throwable) {
                val msg = t.message ?: t.javaClass.name
                callback?.onResponse(false, -1, msg)
            }

            override fun onSuccess(resp: Resp) {
                callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
            }
        })
    }

    override fun startVibrate(mode: Int, level: Int, callback: RespCallback?) {
        // Unlike the other three calls, this one sends mode and level as form fields, passed on
        // without any range check.
        postForm("/phonevibrate/start", mapOf("mode" to mode, "level" to level), JsonRespConverter(Resp::class.java), object : NetCallback<Resp>(Resp::class.java) {
            override fun onError(t: Throwable) {
                val msg = t.message ?: t.javaClass.name
                callback?.onResponse(false, -1, msg)
            }

            override fun onSuccess(resp: Resp) {
                callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
            }

        })
    }

    override fun stopVibrate(callback: RespCallback?) {
        post("/phonevibrate/stop", JsonRespConverter(Resp::class.java), object : NetCallback<Resp>(Resp::class.java) {
            override fun onError(t: Throwable) {
                val msg = t.message ?: t.javaClass.name
                callback?.onResponse(false, -1, msg)
            }

            override fun onSuccess(resp: Resp) {
                callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
            }
        })
    }

}
