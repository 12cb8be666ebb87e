package xyz.talvenor.shakeshare.entity

/**
 * @description 推送事件实体
 */
class PushEvent {

    /** 消息类型 */
    var msgType: String? = null

    /** 消息编号 */
    var msgNo: String? = null

    /** 发送方 */
    var from: String? = null

    /** 接收方 */
    var to: String? = null

    /** 消息时间戳 */
    var time: Long? = null

    /** 推送时间戳（单位：毫秒） */
    var pushTime: Long? = null

    /** 应用 ID */
    var appId: String? = null

    /** 推送平台标记：个推 / 极光等 */
    var pushPlatform: String = ""

    /**
     * 验证事件是否有效
     *
     * 有 pushTime 时：msgType 不为空且 pushTime 在 5 秒内才有效
     * 无 pushTime 时：msgType 不为空即有效
     */
    fun isValid(): Boolean {
        return if (pushTime != null) {
            // An event pushed 5000 ms or more ago is rejected. A pushTime in the future gives a
            // negative age and passes.
            msgType != null && (System.currentTimeMillis() - pushTime!! < 5000)
        } else {
            msgType != null
        }
    }
}
