/*
 * Filters incoming push messages and turns them into vibration events or screen launches.
 * handleMsg drops messages for another package, repeats, and anything arriving while logged out,
 * then routes by msgType. Stop and status messages are posted on EventBus only while
 * InteractionActivity is open. startVibrate posts mode and level, opens the interaction screen, or
 * launches the splash screen. A process-wide map keyed by msgNo plus msgType remembers handled
 * messages.
 */
package xyz.talvenor.shakeshare.push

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
import xyz.talvenor.shakeshare.utils.JumpUtils

object PushMsgHandler {
    private const val TAG = "PushMsgMgr"
    /**
     * Maps msgNo+msgType to that message's pushTime, which pruning compares with the current
     * clock.
     */
    private val handledMsgNoMap = HashMap<String, Long>()

    private fun isMsgHandled(event: PushEvent): Boolean {
        val msgNo = event.msgNo ?: ""
        val pushTime = event.pushTime ?: 0L
        val key = msgNo + event.msgType
        // Only messages with a non-empty msgNo and a positive pushTime are ever reported as
        // handled, matching the condition under which markMsgHandled stores them; e.g. msgNo "a1"
        // with type "startVibrate" gives key "a1startVibrate".
        if (msgNo.isNotEmpty() && pushTime > 0 && handledMsgNoMap[key] != null) {
            LogUtils.i(
                TAG,
                "消息【${msgNo}，${event.msgType}, ${event.pushPlatform}】已处理，忽略"
            )
            return true
        }
        LogUtils.d(
            TAG,
            "消息【${msgNo}，${event.msgType}，${event.pushPlatform}】未处理"
        )
        return false
    }

    private fun markMsgHandled(event: PushEvent) {
        val msgNo = event.msgNo
        val pushTime = event.pushTime ?: 0L
        if (!msgNo.isNullOrEmpty() && pushTime > 0) {
            handledMsgNoMap[msgNo + event.msgType] = pushTime
            LogUtils.d(TAG, "标记已处理：$msgNo")
        }
        // 清理超过5分钟的消息记录
        val iterator = handledMsgNoMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val now = System.currentTimeMillis()
            // Age is measured from pushTime, not from when the entry was stored, so a message
            // pushed six minutes ago is removed right after being marked and would be handled
            // again.
            if (now - entry.value > 300000) {
                iterator.remove()
            }
        }
    }

    private fun interactionActivityActive(): Boolean {
        return ActivityTracker.getInstance().getActivity(InteractionActivity::class.java.name) != null
    }

    private fun startSplash(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK is needed when the context is not an Activity, such as a receiver or service.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 处理推送的消息
     */
    fun handleMsg(context: Context?, pushEvent: PushEvent, origin: String) {
        val appId = context?.packageName ?: AppUtils.getPackageName()
        if (appId != pushEvent.appId) {
            return
        }
        // Marking happens only after each branch's own checks pass, so a message rejected here, by
        // login or by isValid stays unmarked and is processed if it arrives again.
        if (isMsgHandled(pushEvent)) {
            return
        }
        if (!AppUtils.isLoggedIn()) {
            return
        }
        try {
            when (pushEvent.msgType) {
                "stopVibrate",
                "notifyStopped",
                "notifyRunning" -> {
                    if (!interactionActivityActive() || !pushEvent.isValid()) {
                        return
                    }
                    markMsgHandled(pushEvent)
                    // 发送事件给分享activity
                    EventBus.getDefault().post(VibrateMsg(pushEvent.msgType!!))
                }
                "startVibrate" -> {
                    // 开启震动需要判断消息是否来自当前的对象
                    if (JumpUtils.isMainActive()) {
                        val halfInfo = MyApplication.instance.halfInfo
                        // With no partner info loaded, halfInfo?.id is null, so the message is
                        // ignored unless from is also null.
                        if (halfInfo?.id != pushEvent.from) {
                            LogUtils.d(TAG, "消息不是来自对象，忽略")
                            return
                        }
                        if (!pushEvent.isValid()) {
                            return
                        }
                        markMsgHandled(pushEvent)
                        // mode and level arrive as strings in the raw JSON; a missing key or
                        // non-numeric value throws into the catch below after the message is
                        // already marked.
                        val obj = JsonParser.parseString(origin).asJsonObject
                        val mode = obj["mode"].asString.toInt()
                        val level = obj["level"].asString.toInt()
                        if (interactionActivityActive()) {
                            EventBus.getDefault()
                                .post(VibrateMsg(pushEvent.msgType!!, mode, level))
                        } else {
                            context?.let {
                                JumpUtils.goInteraction(it, true, mode)
                            }
                        }
                    } else {
                        // Outside the main screen the message is not marked, only the splash
                        // screen is opened.
                        context?.let {
                            // 打开splash界面
                            startSplash(it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "解析推送消息失败", e)
        }
    }
}
