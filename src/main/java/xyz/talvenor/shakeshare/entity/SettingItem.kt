package xyz.talvenor.shakeshare.entity

/**
 * @description 设置项实体
 */
data class SettingItem(val title: String, val resId: Int)
