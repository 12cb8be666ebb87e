package xyz.talvenor.shakeshare.data.source

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.talvenor.shakeshare.data.DataSourceRegistry
import xyz.talvenor.shakeshare.data.dao.CustomModeItemDao
import xyz.talvenor.shakeshare.data.entity.CustomModeItem

// 自作モード設定項目レポジトリ
class CustomModeItemDataSource(
    private val customModeItemDao: CustomModeItemDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    // 一モードAllDelete
    suspend fun deleteByModeId(modeId: Int) = withContext(ioDispatcher) {
        customModeItemDao.deleteItemsByModeId(modeId)
    }

    // 自作モード設定項目を一モード分保存する
    suspend fun save(list: List<CustomModeItem>) = withContext(ioDispatcher) {
        // delete
        val modeId = list[0].modeId
        // Replaces a whole mode in one transaction: its old rows are deleted, then the list is
        // inserted, and an aborted insert leaves the old rows in place. An empty list throws on
        // list[0]. Rows with another modeId are inserted without their old rows being cleared.
        DataSourceRegistry.getDatabase().runInTransaction(Runnable {
            customModeItemDao.deleteItemsByModeId(modeId)
            // insert
            customModeItemDao.insert(list)
        })
    }

    // 自作モード設定項目一モード分取得
    suspend fun selectByModeId(modeId: Int): List<CustomModeItem> = withContext(ioDispatcher) {
        customModeItemDao.loadItemsByModeId(modeId)
    }
}
