/*
 * Lets the user build a vibration pattern for the mode named in the required "name" extra, preview
 * it and save it. The item data lives in the view model's items LiveData, and each change redraws
 * the whole list. The vibrate button toggles a looping waveform built from the items and tracks it
 * with the view model's running flag. The save callback closes the screen and shows a toast.
 */
package xyz.talvenor.shakeshare.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.ui.BaseBindingActivity
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.AddCustomModeItemActivityBinding
import xyz.talvenor.shakeshare.databinding.VibrateItemBinding

class AddCustomModeItemActivity : BaseBindingActivity<AddCustomModeItemViewModel, AddCustomModeItemActivityBinding>() {
    companion object {
        const val EXTRA_NAME = "name"
    }
    /**
     * Taken from the application object in init, so it exists before the activity has its own
     * context. At API level S and above it is reached through VibratorManager.
     */
    private val vibrator: Vibrator

    init {
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (MyApplication.instance.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            MyApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    override fun getLayoutId(): Int = R.layout.add_custom_mode_item_activity

    override fun getViewModelClass(): Class<AddCustomModeItemViewModel> = AddCustomModeItemViewModel::class.java

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.viewModel = viewModel
        val adapter = ItemAdapter()
        binding.recyclerView.adapter = adapter
        viewModel.items.observe(this) {
            // Any add or delete redraws every row, since no per-item change is reported.
            adapter.notifyDataSetChanged()
        }
        // This extra is required; a missing value throws here.
        val name = intent.getStringExtra(EXTRA_NAME)!!
        viewModel.modeName = name
        binding.tvTitle.text = name

        binding.ivAdd.setOnClickListener {
            viewModel.addItem()
        }

        binding.tvVibrate.setOnClickListener {
            startVibration()
        }

        binding.tvSave.setOnClickListener {
            // The finish-and-toast lambda runs only if the view model calls it back.
            viewModel.save {
                this@AddCustomModeItemActivity.finish()
                ToastUtils.showShort("保存成功")
            }
        }
    }

    private fun startVibration() {
        // The running flag tracks whether a vibration is playing, so a second tap stops it.
        // Its value must never be null.
        if (viewModel.running.value!!) {
            vibrator.cancel()
            viewModel.running.value = false
            return
        }

        if (viewModel.items.value == null || viewModel.items.value!!.isEmpty()) {
            ToastUtils.showShort("请先添加震动项")
            return
        }

        val durationList = mutableListOf<Long>()
        val amplitudeList = mutableListOf<Int>()

        // Each item adds an on step at full amplitude and then an off step. Items (200,100) and
        // (500,300) give timings [200,100,500,300] and amplitudes [255,0,255,0].
        viewModel.items.value!!.forEach {
            durationList.add(it.duration)
            durationList.add(it.interval)
            amplitudeList.add(255) // 震动强度
            amplitudeList.add(0) // 停顿时=0
        }

        // Repeat index 0 loops the whole pattern until cancel is called, so a second tap or
        // onDestroy is what stops it.
        val vibrationEffect = VibrationEffect.createWaveform(durationList.toLongArray(), amplitudeList.toIntArray(), 0)
        vibrator.vibrate(vibrationEffect)
        viewModel.running.value = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any looping pattern started by startVibration.
        vibrator.cancel()
    }

    private class ItemViewHolder(val binding: VibrateItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = VibrateItemBinding.inflate(layoutInflater, parent, false)
            binding.deleteIcon.setOnClickListener {
                // Reads the position stored on the binding at the latest bind, so the click
                // deletes whichever row this holder shows now.
                viewModel.delete(binding.position!!)
            }
            return ItemViewHolder(binding)
        }

        /**
         * Returns zero rows while items holds no list yet.
         */
        override fun getItemCount(): Int = viewModel.items.value?.size ?: 0

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.binding.position = position
            holder.binding.item = viewModel.items.value!![position]
            holder.binding.executePendingBindings()
        }
    }
}
