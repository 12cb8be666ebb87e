/*
 * Receives the results of tag, tag-check, alias and mobile-number operations, and each handler
 * only writes a debug log line with an action label and the message's string form. The single
 * instance is reached through get(), and the private constructor keeps any other instance from
 * being made.
 */
package xyz.talvenor.shakeshare.push.jiguang

import android.content.Context

import cn.jpush.android.api.JPushMessage
import cn.wandersnail.commons.util.LogUtils

/**
 * 极光推送标签/别名/手机号操作结果处理
 */
class PushOperatorHandler private constructor() {

    fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        log("tag", jPushMessage)
    }

    fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        log("checkTag", jPushMessage)
    }

    fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        log("alias", jPushMessage)
    }

    fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        log("mobileNumber", jPushMessage)
    }

    private fun log(action: String, jPushMessage: JPushMessage?) {
        // A null message appears as the text null, through the string template.
        LogUtils.d(TAG, "$action 操作结果：$jPushMessage")
    }

    companion object {
        private const val TAG = "PushOperatorHandler"
        private val instance = PushOperatorHandler()

        @JvmStatic
        fun get(): PushOperatorHandler = instance
    }
}
