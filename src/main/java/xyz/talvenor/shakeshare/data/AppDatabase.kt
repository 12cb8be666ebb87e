/*
 * Defines the Room database for the custom_mode table and its item table, exposes one DAO for
 * each, and builds the "shake.db" instance. When it opens a version 1 file, it upgrades it to
 * version 2 through the single registered migration.
 */
package xyz.talvenor.shakeshare.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import galbedex.lib.converter.DataConverter
import xyz.talvenor.shakeshare.data.dao.CustomModeDao
import xyz.talvenor.shakeshare.data.dao.CustomModeItemDao
import xyz.talvenor.shakeshare.data.entity.CustomMode
import xyz.talvenor.shakeshare.data.entity.CustomModeItem

@Database(entities = [CustomMode::class, CustomModeItem::class],
    version = 2,
    exportSchema = false)
@TypeConverters(DataConverter::class)
abstract class AppDatabase : RoomDatabase() {

    // 自作モード設定
    abstract fun customModeDao(): CustomModeDao

    // 自作モード設定項目
    abstract fun customModeItemDao(): CustomModeItemDao

    companion object {
        /**
         * Each call builds a separate database object, so callers should keep the result rather
         * than call this repeatedly; DataSourceRegistry holds the one in use.
         */
        fun newDatabase(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "shake.db")
                .addMigrations(migration1To2)
                .build()

        // バージョン1から2への移行
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // custom_mode テーブルを作り直す
                database.execSQL("DROP TABLE `custom_mode`")
                // The DROP discards every existing custom_mode row, and the item table is left as
                // it was. This CREATE must match the CustomMode entity (id, name, sortNo, all NOT
                // NULL, id as primary key), or Room's schema check after migrating fails.
                database.execSQL("CREATE TABLE IF NOT EXISTS `custom_mode` (`id` INTEGER PRIMARY KEY NOT NULL, `name` TEXT NOT NULL, `sortNo` INTEGER NOT NULL)")
            }
        }
    }
}
