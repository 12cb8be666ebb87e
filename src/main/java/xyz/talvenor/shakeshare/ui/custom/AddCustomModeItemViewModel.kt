/*
 * Collects duration/interval items for a new custom mode in LiveData, lets entries be removed by
 * position, and on save writes the mode and then its items from a main-thread coroutine scope.
 * modeName must be set before save runs, and the scope is cancelled when the lifecycle owner is
 * destroyed.
 */
package xyz.talvenor.shakeshare.ui.custom

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import galbedex.lib.ui.BaseViewModel
import xyz.talvenor.shakeshare.data.DataSourceRegistry
import xyz.talvenor.shakeshare.data.entity.CustomMode
import xyz.talvenor.shakeshare.data.entity.CustomModeItem
import xyz.talvenor.shakeshare.data.source.CustomModeDataSource
import xyz.talvenor.shakeshare.data.source.CustomModeItemDataSource

class AddCustomModeItemViewModel : BaseViewModel() {
    val duration = MutableLiveData("")
    val interval = MutableLiveData("")
    private val modeDataSource: CustomModeDataSource = DataSourceRegistry.getCustomModeDataSource()
    private val itemDataSource: CustomModeItemDataSource = DataSourceRegistry.getCustomModeItemDataSource()
    val items = MutableLiveData<ArrayList<CustomModeItem>>()
    /**
     * Read only inside save's coroutine, where an unset value throws.
     */
    lateinit var modeName: String
    val running = MutableLiveData(false)
    private val scope = MainScope()

    fun addItem() {
        if (duration.value.isNullOrEmpty() || interval.value.isNullOrEmpty()) {
            ToastUtils.showShort("时长或间隔不能为空")
            return
        }

        val list = items.value ?: ArrayList()
        val item = CustomModeItem()
        // Only emptiness is checked above, so non-numeric text makes toLong throw here.
        item.duration = duration.value!!.toLong()
        item.interval = interval.value!!.toLong()
        list.add(item)
        // Reassigning the same list notifies observers of the added item.
        items.value = list
    }

    fun delete(index: Int) {
        // Builds a new list without the given position; an out-of-range index keeps every item.
        val list = ArrayList<CustomModeItem>()
        items.value!!.forEachIndexed { i, item ->
            if (i != index) {
                list.add(item)
            }
        }
        items.value = list
    }

    fun save(callback: () -> Unit) {
        // A mode is stored only with its items, so nothing is saved before one is added.
        if (items.value.isNullOrEmpty()) {
            ToastUtils.showShort("请先添加震动项")
            return
        }
        val mode = CustomMode()
        scope.launch {
            // Seconds since epoch cast to Int, e.g. 1700000000123 ms gives 1700000000, so two
            // saves in one second share an id.
            mode.id = (System.currentTimeMillis() / 1000).toInt()
            mode.name = modeName
            // One above the current maximum, so the new mode sorts after existing ones.
            mode.sortNo = modeDataSource.getMaxSortNo() + 1
            modeDataSource.add(mode)
            items.value!!.forEachIndexed { index, item ->
                item.modeId = mode.id
                // Item order is the list order, starting at 0.
                item.sortNo = index
            }
            itemDataSource.save(items.value!!)
            callback()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        try {
            // Cancelling stops a pending save, so its callback then never runs.
            scope.cancel()
        } catch (e: Throwable) {
        }
    }
}
