package xyz.talvenor.shakeshare.data

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.data.entity.CustomMode
import xyz.talvenor.shakeshare.entity.CustomModeWithItems
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private fun <T> offMain(block: () -> T): T {
        // Room refuses queries on the main thread, which is the test thread here.
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    @Test
    fun version1FileIsMigratedAndKeepsItsItems() {
        val app = RuntimeEnvironment.getApplication()
        val file = app.getDatabasePath("shake.db")
        file.parentFile!!.mkdirs()
        // A version 1 file: custom_mode in its old shape, items as they still are.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `custom_mode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)")
            db.execSQL("INSERT INTO `custom_mode` (`name`) VALUES ('old')")
            db.execSQL("CREATE TABLE `custom_mode_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modeId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `sortNo` INTEGER NOT NULL)")
            db.execSQL("INSERT INTO `custom_mode_item` (`modeId`, `duration`, `interval`, `sortNo`) VALUES (7, 300, 100, 0)")
            db.version = 1
        }

        val database = AppDatabase.newDatabase(app)
        val dao = database.customModeDao()
        // The migration rebuilt custom_mode: the old mode is gone and rows of the new shape go in.
        assertEquals(0, offMain { dao.getMaxSortNo() })
        offMain { dao.insert(CustomMode().apply { id = 7; name = "新模式"; sortNo = 3 }) }
        assertEquals(3, offMain { dao.getMaxSortNo() })
        assertEquals(2, offMain { database.openHelper.readableDatabase.version })

        // The relation query hands the mode its items, which the migration left in place.
        val live = dao.loadAllWithItems()
        var modes: List<CustomModeWithItems>? = null
        live.observeForever { modes = it }
        waitFor { modes != null }
        assertEquals(listOf("新模式"), modes!!.map { it.mode!!.name })
        val items = modes!![0].items!!
        assertEquals(1, items.size)
        assertEquals(300L, items[0].duration)
        assertEquals(100L, items[0].interval)
        database.close()
    }
}
