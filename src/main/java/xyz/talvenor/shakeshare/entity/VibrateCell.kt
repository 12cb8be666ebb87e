/*
 * Holds one vibration step's on and off durations and amplitude, sorted by id.
 */
package xyz.talvenor.shakeshare.entity

/**
 * @description 震动单元实体
 */
class VibrateCell : Comparable<VibrateCell> {
    var id = 0
    var onMillis = 0L
    var offMillis = 0L
    var amplitude = 0

    override fun compareTo(other: VibrateCell): Int = id.compareTo(other.id)
}
