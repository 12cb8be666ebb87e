/*
 * Receives GeTui pass-through messages and parses the payload bytes as JSON into a PushEvent. The
 * event is then posted to the main thread, tagged with the GeTui platform label and handed to
 * PushMessageManager together with the raw text. Parse failures are logged and dropped, and a null
 * result is ignored.
 */
package xyz.talvenor.shakeshare.push.getui

import android.content.Context
import android.os.Handler
import android.os.Looper

import app.push.PushMessageManager

import cn.wandersnail.commons.util.LogUtils

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTTransmitMessage

import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.entity.PushEvent

class GeTuiIntentService : GTIntentService() {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        LogUtils.i(TAG, "收到CID: $clientId")
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {
        try {
            // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
            // Android.
            val payload = String(msg.payload)
            LogUtils.d(TAG, "透传消息: $payload")

            val event = MyApplication.gson.fromJson(payload, PushEvent::class.java)
            if (event != null) {
                // Posting through the main looper means the manager always runs on the main
                // thread, whatever thread delivered the message.
                mainHandler.post { handleEvent(event, context, payload) }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "解析推送消息失败", e)
        }
    }

    companion object {
        private const val TAG = "GeTuiIntentService"

        private fun handleEvent(event: PushEvent, context: Context?, messageText: String) {
            event.pushPlatform = "个推"
            PushMessageManager.instance.handlePushEvent(context, event, messageText)
        }
    }
}
