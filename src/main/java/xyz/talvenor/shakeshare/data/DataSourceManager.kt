/*
 * Lazily creates one shared database and, from its DAOs, one instance of each data source, using
 * double-checked locking on the object's monitor. Each getter reads its volatile field and locks
 * only while the field is null. It checks again inside the lock, so concurrent first callers build
 * a single instance. The data-source getters call getDatabase while holding the same monitor,
 * which is reentrant, so the nested lock does not deadlock. The database is built from
 * MyApplication.instance on the first call.
 */
package xyz.talvenor.shakeshare.data

import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.data.source.CustomModeDataSource
import xyz.talvenor.shakeshare.data.source.CustomModeItemDataSource

/**
 * 管理数据仓库以及各个数据源
 */
object DataSourceManager {
    @Volatile private var database: AppDatabase? = null
    @Volatile private var customModeDataSource: CustomModeDataSource? = null
    @Volatile private var customModeItemDataSource: CustomModeItemDataSource? = null

    fun getCustomModeDataSource(): CustomModeDataSource {
        if (customModeDataSource == null) {
            synchronized(this) {
                if (customModeDataSource == null) {
                    customModeDataSource = CustomModeDataSource(getDatabase().customModeDao())
                }
            }
        }
        return customModeDataSource!!
    }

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
                    database = AppDatabase.newDatabase(MyApplication.instance)
                }
            }
        }
        return database!!
    }
}
