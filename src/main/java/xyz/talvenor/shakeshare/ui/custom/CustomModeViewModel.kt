/*
 * Exposes the stored custom modes with their items as LiveData from the registry's data source.
 * Every write (clear, delete, batch delete, update) runs as a coroutine on a main-thread scope,
 * and onDestroy cancels that scope. Selection and vibration state live as flags on the loaded
 * items themselves, so the selection helpers read and reset items.value in place rather than
 * writing to storage.
 */
package xyz.talvenor.shakeshare.ui.custom

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import galbedex.lib.ui.BaseViewModel
import xyz.talvenor.shakeshare.data.DataSourceRegistry
import xyz.talvenor.shakeshare.data.entity.CustomMode
import xyz.talvenor.shakeshare.data.source.CustomModeDataSource
import xyz.talvenor.shakeshare.entity.CustomModeWithItems

class CustomModeViewModel : BaseViewModel() {
    private val dataSource: CustomModeDataSource = DataSourceRegistry.getCustomModeDataSource()
    val items: LiveData<List<CustomModeWithItems>> = dataSource.getAllWithItems()
    private val scope = MainScope()
    val selectMode = MutableLiveData<Boolean>().apply { value = false }

    fun stopVibrating() {
        // This only changes the in-memory objects; nothing is persisted and observers of items are
        // not notified.
        items.value?.forEach { it.vibrating = false }
    }

    fun deleteAll() {
        scope.launch { dataSource.clear() }
    }

    fun deleteBatch(modes: List<CustomMode>) {
        scope.launch { dataSource.deleteBatch(modes) }
    }

    fun delete(mode: CustomMode) {
        scope.launch { dataSource.delete(mode) }
    }

    fun getCheckedModes(): List<CustomMode> {
        val list = ArrayList<CustomMode>()
        items.value?.forEach {
            if (it.checked) list.add(it.mode!!)
        }
        return list
    }

    fun setSelectMode(select: Boolean) {
        selectMode.value = select
        // Switching the mode either way clears every check flag, so each new selection starts
        // empty.
        items.value?.forEach { it.checked = false }
    }

    fun updateAll() {
        scope.launch {
            val list = ArrayList<CustomMode>()
            // Entries without a mode are skipped, and the list is built only when the coroutine
            // runs on the main thread.
            items.value?.forEach { if (it.mode != null) list.add(it.mode!!) }
            dataSource.updateBatch(list)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        try {
            // Once the scope is cancelled, any write launched on it afterwards is cancelled and
            // does not run.
            scope.cancel()
        } catch (ignore: Throwable) {
        }
    }

    fun update(mode: CustomMode) {
        scope.launch { dataSource.update(mode) }
    }
}
