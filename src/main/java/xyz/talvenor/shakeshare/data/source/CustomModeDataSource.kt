/*
 * Wraps CustomModeDao so that each write and each aggregate read suspends and runs on
 * ioDispatcher. That dispatcher defaults to Dispatchers.IO and can be replaced through the
 * constructor, for example in tests. getAllWithItems is the only member that is not suspending: it
 * returns the DAO's LiveData directly, without switching dispatchers.
 */
package xyz.talvenor.shakeshare.data.source

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.talvenor.shakeshare.data.dao.CustomModeDao
import xyz.talvenor.shakeshare.data.entity.CustomMode
import xyz.talvenor.shakeshare.entity.CustomModeWithItems

// 自作モードレポジトリ
class CustomModeDataSource(
    private val customModeDao: CustomModeDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    // 自作モードを一括削除する
    suspend fun deleteBatch(list: List<CustomMode>) = withContext(ioDispatcher) {
        // The whole list goes to one DAO call inside one dispatcher switch, rather than one call
        // per row.
        customModeDao.delete(list)
    }

    // 一行削除
    suspend fun delete(mode: CustomMode) = withContext(ioDispatcher) {
        customModeDao.delete(mode)
    }

    // 最大の順番
    suspend fun getMaxSortNo(): Int = withContext(ioDispatcher) {
        customModeDao.getMaxSortNo()
    }

    // 自作モードを項目付きで全件取得する
    fun getAllWithItems(): LiveData<List<CustomModeWithItems>> = customModeDao.loadAllWithItems()

    // 自作モードを一括更新する
    suspend fun updateBatch(list: List<CustomMode>) = withContext(ioDispatcher) {
        // This and update(mode) call differently typed overloads of the DAO's update, one for a
        // list and one for a single row.
        customModeDao.update(list)
    }

    // 一行挿入
    suspend fun add(mode: CustomMode) = withContext(ioDispatcher) {
        customModeDao.insert(mode)
    }

    // 全件削除
    suspend fun clear() = withContext(ioDispatcher) {
        customModeDao.deleteAll()
    }

    // 一行更新
    suspend fun update(mode: CustomMode) = withContext(ioDispatcher) {
        customModeDao.update(mode)
    }
}
