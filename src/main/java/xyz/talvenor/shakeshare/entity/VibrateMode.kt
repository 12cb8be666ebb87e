package xyz.talvenor.shakeshare.entity

/**
 * @description 震动模式实体
 */
class VibrateMode(
    val id: Int,
    val name: String,
    val imgResId: Int,
    val list: List<VibrateCell>,
    var lock: Boolean = false
) {
    /** 模式是否正在运行 */
    var running = false
}
