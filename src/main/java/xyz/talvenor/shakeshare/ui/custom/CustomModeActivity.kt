/*
 * Shows the user's custom vibration modes in a list, plays a chosen mode as a looping waveform
 * when its row is tapped, and supports adding, renaming and batch-deleting modes. The adapter
 * reads `viewModel.items` directly, and the observers on `items` and `selectMode` redraw the whole
 * list whenever either changes. A long press enters select mode, where taps flip each entry's
 * `checked` flag for deletion; back or an emptied list leaves that mode. Playback state is a
 * per-entry `vibrating` flag paired with one shared vibrator, which is cancelled before
 * state-changing dialogs and on destroy. Adding only collects a name here and passes it on to
 * `AddCustomModeItemActivity`.
 */
package xyz.talvenor.shakeshare.ui.custom

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import app.dialog.ConfirmDialog
import galbedex.lib.ui.BaseBindingActivity
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.CustomModeActivityBinding
import xyz.talvenor.shakeshare.databinding.CustomModeItemBinding
import xyz.talvenor.shakeshare.databinding.InputNameBinding
import xyz.talvenor.shakeshare.entity.CustomModeWithItems
import xyz.talvenor.shakeshare.utils.ActivityNavigator

class CustomModeActivity : BaseBindingActivity<CustomModeViewModel, CustomModeActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.custom_mode_activity
    }

    override fun getViewModelClass(): Class<CustomModeViewModel> {
        return CustomModeViewModel::class.java
    }

    override fun onBackPressed() {
        // `selectMode` must already hold a value here. While select mode is on, back only leaves
        // that mode instead of closing the screen.
        if (viewModel.selectMode.value!!) {
            viewModel.selectMode.value = false
            return
        }
        super.onBackPressed()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.addButton.setOnClickListener {
            // With no entries the add dialog opens at once. Otherwise playback is stopped first,
            // and a menu offers adding or clearing the whole list after a confirmation.
            if (viewModel.items.value.isNullOrEmpty()) {
                showAddModeDialog()
            } else {
                // Cancelling the hardware vibrator and clearing the flags through `stopVibrating`
                // must go together, and the redraw then drops any row still shown as playing.
                vibrator.cancel()
                viewModel.stopVibrating()
                binding.recyclerView.adapter?.notifyDataSetChanged()
                AlertDialog.Builder(this)
                    .setItems(arrayOf("添加模式", "清空列表")) { _, i ->
                        if (i == 0) {
                            showAddModeDialog()
                        } else if (i == 1) {
                            AlertDialog.Builder(this).setTitle("警告")
                                .setMessage("确定删除所有自定义模式吗？")
                                .setPositiveButton("确定") { _, _ ->
                                    viewModel.deleteAll()
                                }
                                .show()
                        }
                    }.show()
            }
        }
        val adapter = ItemAdapter()
        binding.recyclerView.adapter = adapter
        viewModel.items.observe(this) {
            // When the list empties, switching `selectMode` off makes its own observer redraw, so
            // no separate notify is needed in that branch.
            if (it.isEmpty()) {
                viewModel.selectMode.value = false
            } else {
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.selectMode.observe(this) {
            adapter.notifyDataSetChanged()
        }
        binding.deleteButton.setOnClickListener {
            // `getCheckedModes` collects the entries whose `checked` flag was set by taps in
            // select mode.
            val modes = viewModel.getCheckedModes()
            if (modes.isEmpty()) {
                ToastUtils.showShort("请选择需要删除的模式")
            } else {
                ConfirmDialog(this).setContentText("确定要删除选中的模式吗？").setPositiveButton("确定") {
                    viewModel.deleteBatch(modes)
                }.setNegativeButton("取消", null).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The waveform repeats from index 0 until cancelled, so without this it would keep playing
        // after the screen is gone.
        vibrator.cancel()
    }

    private class ItemViewHolder(val binding: CustomModeItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Assumes `items` holds a value whenever rows exist. `getItemCount` reports zero while
            // `items` is null, so no bind happens then.
            val modeWithItems = viewModel.items.value!![position]
            holder.binding.item = modeWithItems
            // `mgrMode` switches the row layout between normal and select display.
            holder.binding.mgrMode = viewModel.selectMode.value
            // Applies the binding immediately so a recycled row never shows the previous entry's
            // data.
            holder.binding.executePendingBindings()
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val holder = ItemViewHolder(CustomModeItemBinding.inflate(layoutInflater, parent, false))
            holder.binding.root.setOnClickListener {
                // The position is read at click time, not when the holder is created, because
                // holders are reused for different entries.
                val modeWithItems = viewModel.items.value!![holder.absoluteAdapterPosition]
                if (viewModel.selectMode.value == true) {
                    // The flag is flipped on the shared list object, so getCheckedModes sees it
                    // without a copy.
                    modeWithItems.checked = !modeWithItems.checked
                    notifyDataSetChanged()
                } else {
                    toggleVibration(modeWithItems)
                }
            }
            holder.binding.root.setOnLongClickListener {
                // Long presses do nothing in select mode. Returning true consumes the event, so no
                // click also fires.
                if (viewModel.selectMode.value != true) {
                    val modeWithItems = viewModel.items.value!![holder.absoluteAdapterPosition]
                    AlertDialog.Builder(this@CustomModeActivity)
                        .setItems(arrayOf("管理", "修改名称")) { _, which ->
                            if (which == 0) {
                                // Entering manage mode stops any playback and pre-checks the
                                // pressed entry, so it is already selected for deletion.
                                vibrator.cancel()
                                viewModel.stopVibrating()
                                modeWithItems.checked = true
                                viewModel.selectMode.value = true
                            } else if (which == 1) {
                                editModeName(modeWithItems)
                            }
                        }.show()
                }
                true
            }
            return holder
        }

        override fun getItemCount(): Int {
            return viewModel.items.value?.size ?: 0
        }
    }

    /**
     * Prefills the current name with the cursor at its end. The positive button gets its own
     * listener after `show`, so empty input keeps the dialog open with a toast. A valid name is
     * written into the shared entry first and then persisted through `update`.
     */
    private fun editModeName(modeWithItems: CustomModeWithItems) {
        val binding = InputNameBinding.inflate(layoutInflater)
        binding.etInput.setText(modeWithItems.mode!!.name)
        binding.etInput.setSelection(modeWithItems.mode!!.name.length)
        val dialog = AlertDialog.Builder(this).setTitle("修改名称").setView(binding.root)
            .setCancelable(false)
            .setPositiveButton("确定", null)
            .setNegativeButton("取消", null)
            .create()
        dialog.show()
        // `getButton` only returns the button once the dialog has been shown, hence this order.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val name = binding.etInput.text?.toString()
            if (name.isNullOrEmpty()) {
                ToastUtils.showShort("模式名称不能为空")
            } else {
                modeWithItems.mode!!.name = name
                viewModel.update(modeWithItems.mode!!)
                dialog.dismiss()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggleVibration(modeWithItems: CustomModeWithItems) {
        if (modeWithItems.vibrating) {
            vibrator.cancel()
            modeWithItems.vibrating = false
            binding.recyclerView.adapter?.notifyDataSetChanged()
        } else {
            val times = ArrayList<Long>()
            val amplitudes = ArrayList<Int>()
            // Each item vibrates at full strength for its duration, then stays silent for its interval
            modeWithItems.items?.forEach {
                times.add(it.duration)
                times.add(it.interval)
                amplitudes.add(255)
                amplitudes.add(0)
            }
            // Repeat index 0 loops the whole waveform until cancel() is called. Two items of (300
            // ms, 200 ms) and (500 ms, 100 ms) give times [300, 200, 500, 100] and amplitudes
            // [255, 0, 255, 0]. A mode without items has no waveform, so nothing plays.
            if (times.isEmpty()) return
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    times.toLongArray(),
                    amplitudes.toIntArray(), 0
                )
            )
            // Clears every other entry's flag so at most one row is marked as playing.
            viewModel.items.value?.forEach {
                it.vibrating = false
            }
            modeWithItems.vibrating = true
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Built when the activity is constructed, using the application context, so it does not need
     * the activity's own context. On API 31 and above it comes from `VibratorManager`; older
     * versions use the deprecated vibrator service.
     */
    private val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = MyApplication.instance.getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION") MyApplication.instance.getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Uses the same pattern as renaming, where a click listener set after `show` rejects an empty
     * name. Nothing is saved here; the name travels as an extra to `AddCustomModeItemActivity`,
     * where the mode's items are defined.
     */
    private fun showAddModeDialog() {
        val binding = InputNameBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setTitle("添加模式").setView(binding.root)
            .setCancelable(false)
            .setPositiveButton("确定", null)
            .setNegativeButton("取消", null)
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val name = binding.etInput.text?.toString()
            if (name.isNullOrEmpty()) {
                ToastUtils.showShort("模式名称不能为空")
            } else {
                dialog.dismiss()
                ActivityNavigator.startActivity(
                    this@CustomModeActivity,
                    Intent(
                        this@CustomModeActivity,
                        AddCustomModeItemActivity::class.java
                    ).putExtra(AddCustomModeItemActivity.EXTRA_NAME, name)
                )
            }
        }
    }
}
