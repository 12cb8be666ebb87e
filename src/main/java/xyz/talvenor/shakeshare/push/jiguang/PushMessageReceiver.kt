/*
 * Receives JPush callbacks. Alias, tag, tag-check and mobile-number results are forwarded to
 * PushOperatorHandler before the superclass implementation runs. Custom messages and arrived
 * notifications both flow into processCustomMessage. There the extras JSON is parsed into a
 * PushEvent, tagged with the JPush platform label and passed to PushMessageManager along with the
 * raw extras text. Unlike the GeTui path, handling runs directly on the calling thread and is not
 * posted to the main looper.
 */
package xyz.talvenor.shakeshare.push.jiguang

import android.content.Context

import app.push.PushMessageManager

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import cn.wandersnail.commons.util.LogUtils

import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.entity.PushEvent

class PushMessageReceiver : JPushMessageReceiver() {

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorHandler.get().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorHandler.get().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // A null custom message is skipped silently, and the event JSON is read from the extra
        // field, not from the message body.
        customMessage?.let {
            val msgId = it.messageId
            val title = it.title
            val message = it.message
            val extraJson = it.extra
            processCustomMessage(context, false, msgId, title, message, extraJson)
        }
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorHandler.get().onMobileNumberOperatorResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    /**
     * Notifications take the same path with isNotify set to true, so the event still comes from
     * notificationExtras rather than from the title or content.
     */
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage) {
        LogUtils.e(TAG, "[onNotifyMessageArrived] $notificationMessage")
        val msgId = notificationMessage.msgId
        val title = notificationMessage.notificationTitle
        val message = notificationMessage.notificationContent
        val extraJson = notificationMessage.notificationExtras
        processCustomMessage(context, true, msgId, title, message, extraJson)
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorHandler.get().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    private fun processCustomMessage(
        context: Context?,
        isNotify: Boolean,
        msgId: String,
        title: String?,
        msgContent: String?,
        extras: String?
    ) {
        LogUtils.d(TAG, "isNotify = $isNotify, msgId = $msgId, title = $title, msgContent = $msgContent, extras = $extras")
        // Without extras there is nothing to parse, so the message is only logged.
        if (extras != null) {
            try {
                // Malformed JSON throws and is caught below, so a bad push is logged and dropped
                // instead of propagating out of the receiver.
                val event = MyApplication.gson.fromJson(extras, PushEvent::class.java)
                if (event != null) {
                    event.pushPlatform = "极光推送"
                    PushMessageManager.instance.handlePushEvent(context, event, extras)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "解析推送消息失败", e)
            }
        }
    }

    companion object {
        private const val TAG = "PushMessageReceiver"
    }
}
