package xyz.talvenor.shakeshare.entity

/**
 * @description 震动消息实体
 */
data class VibrateMsg(
    val type: String,
    val mode: Int = -1,
    val level: Int = -1
)
