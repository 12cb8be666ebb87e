/*
 * Filters incoming push events and turns the vibration ones into in-app actions. handlePushEvent
 * drops events meant for another package, ones already seen, and all events when no user is logged
 * in, then branches on the message type. Stop and status messages become VibrateMsg posts on the
 * default EventBus while the interaction screen is open. A start message posts a VibrateMsg with
 * mode and level, opens the interaction screen, or starts the splash screen. Handled messages are
 * kept in an in-memory map that is pruned each time one is marked.
 */
package app.push

import android.content.Context
import android.content.Intent
import cn.wandersnail.commons.base.ActivityTracker
import cn.wandersnail.commons.util.LogUtils
import com.google.gson.JsonParser
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.entity.PushEvent
import xyz.talvenor.shakeshare.entity.VibrateMsg
import xyz.talvenor.shakeshare.ui.interaction.InteractionActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity
import xyz.talvenor.shakeshare.utils.ActivityNavigator

/**
 * 推送消息管理器
 */
object PushMessageManager {
    val instance get() = this

    private const val LOG_TAG = "PushMsgMgr"
    /**
     * Maps msgNo followed by msgType to the push time, which is compared against
     * System.currentTimeMillis when pruning.
     */
    private val handledMessages = HashMap<String, Long>()

    /**
     * 消息是否处理过了
     */
    private fun isAlreadyHandled(event: PushEvent): Boolean {
        val msgNo = event.msgNo ?: ""
        val pushTime = event.pushTime?.toLong() ?: 0L
        val msgKey = msgNo + event.msgType
        // With no message number or no positive push time, the event is never seen as a duplicate,
        // and markHandled stores nothing for it either.
        if (msgNo.isNotEmpty() && pushTime > 0) {
            if (handledMessages[msgKey] != null) {
                LogUtils.i(LOG_TAG, "消息【$msgNo，${event.msgType}, ${event.pushPlatform}】已处理，忽略")
                return true
            }
        }
        LogUtils.d(LOG_TAG, "消息【$msgNo，${event.msgType}，${event.pushPlatform}】未处理")
        return false
    }

    /**
     * 标记消息为已处理
     */
    private fun markHandled(event: PushEvent) {
        val msgNo = event.msgNo
        val pushTime = event.pushTime ?: 0L
        if (msgNo != null && msgNo.isNotEmpty() && pushTime > 0) {
            // Example: msgNo A1 with type startVibrate is stored under A1startVibrate.
            handledMessages[msgNo + event.msgType] = pushTime
            LogUtils.d(LOG_TAG, "标记已处理：$msgNo")
        }
        // 移除过期的记录
        val iterator = handledMessages.iterator()
        // Runs on every call, even one that stored nothing; an entry whose push time is more than
        // 300000 ms in the past is removed, so a repeat arriving after that is handled again.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // 超过5分钟
            if (System.currentTimeMillis() - entry.value > 5 * 60 * 1000) {
                iterator.remove()
            }
        }
    }

    private fun isInteractionActivityRunning() = ActivityTracker.getInstance().getActivity(InteractionActivity::class.java.name) != null

    private fun startSplashActivity(context: Context) {
        context.startActivity(
            Intent(
                context,
                SplashActivity::class.java
            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * origin is the raw message text and is parsed again below for the start fields mode and
     * level.
     */
    fun handlePushEvent(context: Context?, pushEvent: PushEvent, origin: String) {
        val packageName = context?.packageName ?: AppUtils.getPackageName()
        if (packageName != pushEvent.appId) return
        if (isAlreadyHandled(pushEvent)) return
        if (!AppUtils.isLoggedIn()) return

        try {
            when (pushEvent.msgType) {
                "notifyStopped",
                "stopVibrate",
                "notifyRunning" -> {
                    if (isInteractionActivityRunning() && pushEvent.isValid()) {
                        // An event is marked only once the screen and validity checks pass, so one
                        // skipped here can still be handled on a later delivery.
                        markHandled(pushEvent)
                        EventBus.getDefault().post(
                            VibrateMsg(
                                pushEvent.msgType!!
                            )
                        )
                    }
                }

                "startVibrate" -> {
                    if (ActivityNavigator.isMainActivityRunning()) {
                        if (MyApplication.getInstance().halfInfo?.id != pushEvent.from) {
                            LogUtils.d(LOG_TAG, "消息不是来自对象，忽略")
                            return
                        }
                        if (!pushEvent.isValid()) return
                        markHandled(pushEvent)
                        // mode and level are read as strings and converted to Int; a missing field
                        // or a non-number throws into the catch below, after the event was already
                        // marked.
                        val jsonObj = JsonParser.parseString(origin).asJsonObject
                        val mode = jsonObj.get("mode")
                            .asString.toInt()
                        val level = jsonObj.get("level").asString.toInt()
                        if (isInteractionActivityRunning()) {
                            EventBus.getDefault().post(
                                VibrateMsg(
                                    pushEvent.msgType!!,
                                    mode,
                                    level
                                )
                            )
                        } else {
                            // The main screen is up but the interaction screen is not, so it is
                            // opened with mode; level is not passed, and a null context drops the
                            // event.
                            context?.let {
                                ActivityNavigator.openInteraction(
                                    it, true, mode
                                )
                            }
                        }
                    } else {
                        // Without the main screen, the app starts from the splash screen and the
                        // vibration request itself is not acted on.
                        if (context != null) {
                            startSplashActivity(context)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(LOG_TAG, "解析推送消息失败", e)
        }
    }
}
