/*
 * Lazily creates one shared AppDatabase and one data source per DAO, each built on that database.
 * Double-checked locking on this object makes concurrent first callers receive the same instance.
 * The data source getters call getDatabase while already holding the lock, which is safe because
 * the lock is reentrant.
 */
package xyz.talvenor.shakeshare.data

import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.data.source.CustomModeDataSource
import xyz.talvenor.shakeshare.data.source.CustomModeItemDataSource

// データベースとデータソースを一つずつ保持する
object DataSourceRegistry {
    @Volatile private var database: AppDatabase? = null

    @Volatile private var customModeDataSource: CustomModeDataSource? = null
    fun getCustomModeDataSource(): CustomModeDataSource {
        if (customModeDataSource == null) {
            synchronized(this) {
                if (customModeDataSource == null) {
                    customModeDataSource = CustomModeDataSource(getDatabase().customModeDao())
                }
            }
        }
        // The !! cannot throw here, because the field is set under the lock before this line and
        // is never reset to null.
        return customModeDataSource!!
    }

    @Volatile private var customModeItemDataSource: CustomModeItemDataSource? = null
    fun getCustomModeItemDataSource(): CustomModeItemDataSource {
        if (customModeItemDataSource == null) {
            synchronized(this) {
                if (customModeItemDataSource == null) {
                    customModeItemDataSource =
                        CustomModeItemDataSource(getDatabase().customModeItemDao())
                }
            }
        }
        return customModeItemDataSource!!
    }

    fun getDatabase(): AppDatabase {
        if (database == null) {
            synchronized(this) {
                if (database == null) {
                    database = AppDatabase.newDatabase(MyApplication.getInstance())
                }
            }
        }
        return database!!
    }
}
