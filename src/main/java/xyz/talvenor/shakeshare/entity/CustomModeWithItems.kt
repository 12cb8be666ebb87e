/*
 * Room loads one CustomMode row into mode, and through the @Relation it loads into items every
 * CustomModeItem whose modeId equals that row's id. Both stay null until Room sets them.
 */
package xyz.talvenor.shakeshare.entity

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import xyz.talvenor.shakeshare.data.entity.CustomMode
import xyz.talvenor.shakeshare.data.entity.CustomModeItem

/**
 * 自作モードとその設定項目。checked と vibrating は画面の状態で、保存されない。
 */
class CustomModeWithItems {
    @Embedded
    var mode: CustomMode? = null

    @Relation(parentColumn = "id", entityColumn = "modeId")
    var items: List<CustomModeItem>? = null

    @Ignore
    var checked = false

    @Ignore
    var vibrating = false
}
