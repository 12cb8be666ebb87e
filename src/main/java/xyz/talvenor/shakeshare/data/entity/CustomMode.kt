package xyz.talvenor.shakeshare.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// 自作モード設定
@Entity(tableName = "custom_mode")
class CustomMode {
    // ID
    @PrimaryKey
    var id: Int = 0

    // 表示順
    var sortNo: Int = 0

    // 名称
    var name: String = ""
}
