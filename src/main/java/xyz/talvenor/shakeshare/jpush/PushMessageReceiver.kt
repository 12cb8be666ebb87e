/*
 * Receives JPush callbacks and turns the JSON carried in message extras into vibrate actions for
 * the interaction screen. Both custom messages and arriving notifications go through
 * handleMessage. It parses the extras into a PushEvent, drops events older than eight seconds and
 * dispatches on msgType. A start request is checked against the sender, then either posted over
 * EventBus to an open InteractionActivity or used to open that screen. Stop and status messages
 * are posted only while that screen exists. Tag, alias and mobile-number results are forwarded to
 * PushOperatorHandler before the base class handles them, and the remaining callbacks only log.
 */
package xyz.talvenor.shakeshare.jpush

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.github.commons.base.AppManager
import com.github.commons.util.Logger
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.entity.VibrateMsg
import xyz.talvenor.shakeshare.ui.interaction.InteractionActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity
import xyz.talvenor.shakeshare.push.jiguang.PushOperatorHandler
import xyz.talvenor.shakeshare.utils.JumpUtils

/**
 * 极光推送接收器
 */
class PushMessageReceiver : JPushMessageReceiver() {

    companion object {
        private const val TAG = "PushMessageReceiver"
    }

    private fun isInteractionActivityAlive(): Boolean {
        return AppManager.getInstance().getActivity(InteractionActivity::class.java.name) != null
    }

    /**
     * isNotify, msgId, title and msgContent are only logged; what happens depends solely on the
     * JSON in extras.
     */
    private fun handleMessage(context: Context?, isNotify: Boolean, msgId: String,
                              title: String?, msgContent: String?, extras: String?) {
        Logger.d(
            TAG, "isNotify = $isNotify, msgId = $msgId, title = $title, msgContent = $msgContent, extras = $extras"
        )

        try {
            // Null extras give a null event and nothing happens; malformed JSON throws and is
            // swallowed by the catch below.
            val pushEvent = extras?.let {
                MyApplication.getGson().fromJson(it, PushEvent::class.java)
            }
            if (pushEvent != null && context != null) {
                // Age is measured against the device clock in milliseconds: an event stamped 10000
                // ms ago gives 10000 > 8000 and is dropped. A missing time counts as 0, so such
                // events are always dropped.
                if (System.currentTimeMillis() - (pushEvent.time ?: 0) > 8 * 1000) {
                    Logger.d(TAG, "消息超过8秒，忽略")
                    return
                }
                when (pushEvent.msgType) {
                    "startVibrate" -> {
                        if (JumpUtils.isMainActive()) {
                            val halfInfo = MyApplication.getInstance().halfInfo
                            // Messages whose from differs from the id of halfInfo are dropped.
                            if (halfInfo?.id != pushEvent.from) {
                                Logger.d(TAG, "消息不是来自对象，忽略")
                                return
                            }

                            // mode is read from the raw extras because PushEvent has no such
                            // field; a missing or non-numeric mode throws, and the catch below
                            // drops the message.
                            val mode = extras.let { JsonParser.parseString(it) }.asJsonObject["mode"].asString.toInt()

                            // When the interaction screen is open, it receives the event and does
                            // the vibrating. Otherwise that screen is opened to play it.
                            if (isInteractionActivityAlive()) {
                                // msgType is known non-null here because it just matched
                                // "startVibrate".
                                EventBus.getDefault().post(VibrateMsg(pushEvent.msgType!!, mode))
                            } else {
                                JumpUtils.goInteraction(context, true, mode)
                            }
                        } else {
                            // When the main screen is not open, the splash screen opens instead and
                            // this message is not played.
                            startSplashActivity(context)
                        }
                    }
                    "stopVibrate", "notifyStopped", "notifyRunning" -> {
                        if (isInteractionActivityAlive()) {
                            EventBus.getDefault().post(VibrateMsg(pushEvent.msgType!!))
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Every failure in parsing or dispatch ends here, so handleMessage never throws into
            // the JPush callback.
            e.printStackTrace()
        }
    }

    private fun startSplashActivity(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        // The receiver's context is not an Activity, and Android needs a new-task flag to start an
        // activity from such a context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        //透传消息
        customMessage?.let {
            handleMessage(context, false, it.messageId, it.title, it.message, it.extra)
        }
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent) {
    }

    override fun onRegister(context: Context?, registrationId: String) {
        Logger.log("PushMessageReceiver", "[onRegister] $registrationId")
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        // The app-side handler sees each operator result before the JPush base class does; the
        // three methods below follow the same order.
        PushOperatorHandler.get().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorHandler.get().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorHandler.get().onMobileNumberOperatorResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorHandler.get().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Logger.log("PushMessageReceiver", "[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        Logger.log("PushMessageReceiver", "[onCommandResult] $cmdMessage")
    }

    /**
     * Notification extras take the same path as custom messages; isNotify being true only changes
     * the log line.
     */
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage) {
        Logger.log("PushMessageReceiver", "[onNotifyMessageArrived] $notificationMessage")

        //通知消息
        handleMessage(
            context, true, notificationMessage.msgId,
            notificationMessage.notificationTitle, notificationMessage.notificationContent,
            notificationMessage.notificationExtras
        )
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {
        Logger.log("PushMessageReceiver", "[onNotifyMessageDismiss] $message")
    }
}
