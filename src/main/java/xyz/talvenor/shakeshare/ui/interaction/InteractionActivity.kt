/*
 * Runs a paired vibration screen: one device picks a pattern from a grid and asks its peer over
 * the MKMP API to play it, and the peer plays that pattern in a loop. Each pattern is read from a
 * JSON asset into a VibrateMode, and the adapter draws the mode's running flag. The controlling
 * side arms an 8-second timeout when it sends a request, and a "notifyRunning" event coming back
 * through EventBus cancels it. The playing side starts from the "passive" intent extra, and later
 * "startVibrate" events switch it to another pattern. onDestroy cancels local vibration and tells
 * the peer to stop.
 */
package xyz.talvenor.shakeshare.ui.interaction

import org.nordaren.easyads.options.RewardAdParams
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.dialog.EasyAdsDialogWrapper
import java.io.InputStreamReader
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.nordaren.easyads.AdListener3
import org.nordaren.easyads.base.AdLifecycle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.InteractionActivityBinding
import xyz.talvenor.shakeshare.databinding.ModeItemBinding
import xyz.talvenor.shakeshare.entity.VibrateCell
import xyz.talvenor.shakeshare.entity.VibrateMode
import xyz.talvenor.shakeshare.entity.VibrateMsg
import xyz.talvenor.shakeshare.utils.ActivityNavigator
import xyz.talvenor.shakeshare.utils.AppConfigManager

class InteractionActivity : BaseBindingActivity<InteractionViewModel, InteractionActivityBinding>() {
    private var rewardAd: AdLifecycle? = null
    /**
     * Resolved once, when the activity is constructed, from the application context:
     * VibratorManager's default vibrator on API 31+, the older VIBRATOR_SERVICE otherwise.
     */
    private val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            MyApplication.getInstance().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        MyApplication.getInstance()
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    private var vibrationStarted = false

    /**
     * Built on first access, and the lock flag for modes 4–12 is computed then. A change in paid
     * access or VIP status later in the same activity instance does not relock or unlock those
     * modes. Each cell list is sorted with its natural order, so VibrateCell must be Comparable.
     */
    private val modes by lazy {
        listOf(
            VibrateMode(1, "清风", R.drawable.ic_mode_1, loadCells(1).sorted()),
            VibrateMode(2, "心跳", R.drawable.ic_mode_2, loadCells(2).sorted()),
            VibrateMode(3, "律动", R.drawable.ic_mode_3, loadCells(3).sorted()),
            VibrateMode(
                4,
                "钢琴",
                R.drawable.ic_mode_4,
                loadCells(4).sorted(),
                AppConfigManager.hasPaidAccess() && !AppUtils.isVip()
            ),
            VibrateMode(
                5,
                "小雨",
                R.drawable.ic_mode_5,
                loadCells(5).sorted(),
                AppConfigManager.hasPaidAccess() && !AppUtils.isVip()
            ),
            VibrateMode(
                6,
                "深渊",
                R.drawable.ic_mode_6,
                loadCells(6).sorted(),
                AppConfigManager.hasPaidAccess() && !AppUtils.isVip()
            ),
            VibrateMode(
                7,
                "飓风",
                R.drawable.ic_mode_7,
                loadCells(7).sorted(),
                AppConfigManager.hasPaidAccess() && !AppUtils.isVip()
            ),
            VibrateMode(
                8,
                "宇宙",
                R.drawable.ic_mode_8,
                loadCells(8).sorted(),
                AppConfigManager.hasPaidAccess() && !AppUtils.isVip()
            ),
            VibrateMode(
                9,
                "海浪",
                R.drawable.ic_mode_9,
                loadCells(9).sorted(),
                AppConfigManager.hasPaidAccess() && !AppUtils.isVip()
            ),
            VibrateMode(
                10,
                "禅意",
                R.drawable.ic_mode_10,
                loadCells(10).sorted(),
                AppConfigManager.hasPaidAccess() && !AppUtils.isVip()
            ),
            VibrateMode(
                11,
                "火山",
                R.drawable.ic_mode_11,
                loadCells(11).sorted(),
                AppConfigManager.hasPaidAccess() && !AppUtils.isVip()
            ),
            VibrateMode(
                12,
                "流星",
                R.drawable.ic_mode_12,
                loadCells(12).sorted(),
                AppConfigManager.hasPaidAccess() && !AppUtils.isVip()
            )
        )
    }

    /**
     * Reads assets/mode/<id>.json as a JSON array of cells. The TypeToken keeps the generic
     * element type for Gson, and use() closes the reader. A missing asset throws, and because
     * modes loads lazily the exception surfaces wherever modes is first touched.
     */
    private fun loadCells(id: Int): ArrayList<VibrateCell> {
        val inputStream = assets.open("mode/$id.json")
        return InputStreamReader(inputStream).use {
            Gson().fromJson<ArrayList<VibrateCell>>(it.readText(), object : TypeToken<ArrayList<VibrateCell>>() {}.type)
        }
    }

    private interface OnModeClickListener {
        fun onModeClick(adapter: ModeAdapter, position: Int, vibrateMode: VibrateMode)
    }

    private class ModeAdapter(
        val modes: List<VibrateMode>,
        val listener: OnModeClickListener
    ) : RecyclerView.Adapter<ModeViewHolder>() {
        override fun onBindViewHolder(holder: ModeViewHolder, position: Int) {
            val mode = modes[position]
            holder.binding.mode = mode
            holder.binding.position = position
            holder.binding.modeIcon.setImageResource(mode.imgResId)
            holder.binding.executePendingBindings()
        }

        /**
         * The click handler reads binding.position and binding.mode at click time, not at
         * creation. A recycled holder therefore reports whatever onBindViewHolder last stored in
         * it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeViewHolder {
            val binding = ModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.setOnClickListener {
                listener.onModeClick(
                    this@ModeAdapter,
                    binding.position!!,
                    binding.mode!!
                )
            }
            return ModeViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return modes.size
        }

        /**
         * Clears every mode's running flag and redraws the whole grid, so at most the mode marked
         * afterwards shows as running.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun resetRunningState() {
            for (mode in modes) {
                mode.running = false
            }
            notifyDataSetChanged()
        }
    }

    private class ModeViewHolder(val binding: ModeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Waveform buffers filled as pairs per cell. Timings alternate on/off, and amplitudes
     * alternate 255 (full) and 0. For example, cells (on 100, off 50) and (on 200, off 100) give
     * timings [100, 50, 200, 100] and amplitudes [255, 0, 255, 0].
     */
    private val waveTimings = mutableListOf<Long>()
    private val waveAmplitudes = mutableListOf<Int>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fires only if no "notifyRunning" event removes it within 8 seconds of startVibrate. It then
     * clears the highlighted mode so the grid shows nothing running.
     */
    private val timeoutRunnable = Runnable {
        ToastUtils.showShort("振动启动超时，似乎对方未开启APP")
        (binding.recyclerView.adapter as? ModeAdapter)?.resetRunningState()

    }
    /**
     * True when this device plays patterns chosen by the peer. Grid clicks are then ignored, and a
     * "stopVibrate" event closes the screen.
     */
    private var passive = false
    override fun getLayoutId(): Int {
        return R.layout.interaction_activity
    }

    override fun getViewModelClass(): Class<InteractionViewModel> {
        return InteractionViewModel::class.java
    }

    /**
     * The peer is told first, so it hears about the exit even though finishing runs onDestroy,
     * which also sends stopVibrate.
     */
    override fun onBackPressed() {
        // 通知对端此设备正在退出震动
        MKMP.getInstance().api().notifyVibrateStopped()
        super.onBackPressed()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        // Registration happens before the hasVibrator check, so an early finish still reaches
        // onDestroy, which unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (!vibrator.hasVibrator()) {
            finish()
            return
        }
        // The "mode" extra defaults to 1 and is only used on the passive path below.
        passive = intent.getBooleanExtra("passive", false)
        val mode = intent.getIntExtra("mode", 1)
        binding.backIcon.setOnClickListener { this.onBackClicked() }
        if (passive) {
            viewModel.statusText.setValue("对方控制中")
        } else {
            viewModel.statusText.setValue("实时互动中")
        }
        EventBus.getDefault().post("cn.mkcx.loc.ACTION_STOP_MAIN_VIBRATE")
        binding.recyclerView.setLayoutManager(GridLayoutManager(this, 3))
        // Decision order for a locked mode: VIP starts at once. Next, if trials are configured and
        // ads can show, a three-way dialog appears when payment is available, and the watch-ad
        // dialog otherwise. Failing that, payment availability opens the pay screen, and if ads
        // cannot show the mode starts without any gate. Otherwise the watch-ad dialog appears.
        val adapter = ModeAdapter(modes, object : OnModeClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onModeClick(adapter: ModeAdapter, position: Int, vibrateMode: VibrateMode) {
                if (passive) {
                    return
                }
                if (vibrateMode.lock) {
                    if (AppUtils.isVip()) {
                        // 如果是会员，直接启动震动
                        startVibrate(vibrateMode, position)
                    } else if (AppUtils.getAppConfig()?.showTrial == true && MKMP.getInstance().canShowAd()) {
                        // 应用内显示广告
                        if (AppConfigManager.hasPaidAccess() && AppUtils.hasAvailablePayMethod(this@InteractionActivity)) {
                            AlertDialog.Builder(this@InteractionActivity).setMessage("要使用此功能可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                                .setPositiveButton("开通会员") { _, _ -> ActivityNavigator.openPay(this@InteractionActivity) }
                                .setNegativeButton("取消", null)
                                .setNeutralButton("观看广告") { _, _ ->
                                    showRewardAd(vibrateMode, position)
                                }.show()
                        } else {
                            showWatchAdDialog(vibrateMode, position)
                        }
                    } else if (AppConfigManager.hasPaidAccess() && AppUtils.hasAvailablePayMethod(this@InteractionActivity) || !MKMP.getInstance().canShowAd()) {
                        if (AppConfigManager.hasPaidAccess() && AppUtils.hasAvailablePayMethod(this@InteractionActivity)) {
                            ActivityNavigator.openPay(this@InteractionActivity)
                        } else {
                            // 直接启动震动
                            startVibrate(vibrateMode, position)
                        }
                    } else {
                        showWatchAdDialog(vibrateMode, position)
                    }
                } else {
                    // 未锁定的模式直接启动
                    startVibrate(vibrateMode, position)
                }
            }
        })
        binding.recyclerView.setAdapter(adapter)

        // For a passive launch the requested mode plays as soon as the screen opens. An unknown
        // mode id returns here, leaving the grid with nothing running.
        if (passive) {
            val vibrateMode = modes.firstOrNull { it.id == mode } ?: return
            if (!vibrateMode.running) {
                for (cell in vibrateMode.list) {
                    waveTimings.add(cell.onMillis)
                    waveTimings.add(cell.offMillis)
                    waveAmplitudes.add(255)
                    waveAmplitudes.add(0)
                }

                // Repeat index 0 loops the whole waveform until vibrator.cancel(). The buffers are
                // still empty at this point in a new activity, so they hold only this mode's
                // cells.
                vibrator.vibrate(
                    VibrationEffect.createWaveform(
                        waveTimings.toLongArray(),
                        waveAmplitudes.toIntArray(),
                        0
                    )
                )
                vibrationStarted = true
                // 通知对端此设备已启动震动
                MKMP.getInstance().api().notifyVibrateRunning()
            }
            // Force UI update
            vibrateMode.running = !vibrateMode.running
            adapter.notifyDataSetChanged()
        }
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    /**
     * Because resetRunningState clears all flags first, the check below passes whenever the
     * adapter is attached, and each click resends the request. Repeated clicks can queue several
     * timeouts, but removeCallbacks drops every pending post of that runnable.
     */
    private fun startVibrate(vibrateMode: VibrateMode, position: Int) {
        (binding.recyclerView.adapter as? ModeAdapter)?.resetRunningState()
        if (!vibrateMode.running) {
            // 请求对方以该模式振动
            MKMP.getInstance().api().startVibrate(vibrateMode.id, 255)
            vibrateMode.running = true
            (binding.recyclerView.adapter as? ModeAdapter)?.notifyItemChanged(position)
            // 启动超时检测
            handler.postDelayed(timeoutRunnable, 8000L)
        }
    }

    /**
     * Any earlier ad is destroyed before a new one is requested. The mode starts after a reward,
     * after completion, or after a load failure, while an incomplete viewing only shows a message.
     * The 5000 ms timeout is passed to the ad parameters.
     */
    private fun showRewardAd(vibrateMode: VibrateMode, position: Int) {
        rewardAd?.destroy()
        val params =
            RewardAdParams().apply {
                setShowLoading(true)
                setLoadingDialog(EasyAdsDialogWrapper(this@InteractionActivity))
                setMuted(false)
                setLandscape(false)
                setTimeout(5000L)
                setListener(object : AdListener3 {
                    // Keeping the loaded ad lets onDestroy and the next showRewardAd release it.
                    override fun onLoad(ad: AdLifecycle) {
                        rewardAd = ad
                    }

                    override fun onRewardArrived(ad: AdLifecycle) {
                        startVibrate(vibrateMode, position)
                        ad.destroy()
                    }

                    override fun onComplete(ad: AdLifecycle) {
                        startVibrate(vibrateMode, position)
                        ad.destroy()
                    }

                    override fun onLoadFail(ad: AdLifecycle?) {
                        startVibrate(vibrateMode, position)
                        ad?.destroy()
                    }

                    override fun onIncomplete(ad: AdLifecycle) {
                        AlertDialog.Builder(this@InteractionActivity).setMessage("未看完广告，无法使用此功能")
                            .setPositiveButton("确定", null).show()
                    }
                })
            }
        AdHelper.showReward(this, params)
    }

    /**
     * Shown when payment is not offered, so watching an ad is the only route to the locked mode.
     */
    private fun showWatchAdDialog(vibrateMode: VibrateMode, position: Int) {
        AlertDialog.Builder(this).setMessage("当前功能需要完整观看完一次视频广告才可获取一次使用机会。")
            .setPositiveButton("观看广告") { _: DialogInterface?, _: Int ->
                showRewardAd(
                    vibrateMode,
                    position
                )
            }.setNegativeButton("取消", null).show()
    }

    /**
     * Stops the local waveform, drops any pending timeout, and asks the peer to stop. This also
     * runs after the early finish when the device has no vibrator.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        rewardAd?.destroy()
        vibrator.cancel()
        handler.removeCallbacks(timeoutRunnable)
        MKMP.getInstance().api().stopVibrate()
        super.onDestroy()
    }

    /**
     * Events are delivered on the main thread, so the grid and the Handler can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(msg: VibrateMsg) {
        when (msg.type) {
            "startVibrate" -> {
                val vibrateMode = modes.firstOrNull { it.id == msg.mode } ?: return
                val running = vibrateMode.running
                // A new mode clears the buffers before refilling them, because the passive launch
                // in onCreate may already have filled them. Without the clear, the old and new
                // patterns would be joined into one waveform.
                if (!running) {
                    vibrator.cancel()
                    waveTimings.clear()
                    waveAmplitudes.clear()
                    for (cell in vibrateMode.list) {
                        waveTimings.add(cell.onMillis)
                        waveTimings.add(cell.offMillis)
                        waveAmplitudes.add(255)
                        waveAmplitudes.add(0)
                    }

                    vibrator.vibrate(
                        VibrationEffect.createWaveform(
                            waveTimings.toLongArray(),
                            waveAmplitudes.toIntArray(),
                            0
                        )
                    )
                    vibrationStarted = true
                }
                // 通知对端此设备已启动震动. A start for the mode already playing keeps it playing
                // and is answered too, so the controller does not time out.
                MKMP.getInstance().api().notifyVibrateRunning()

                // Exactly one mode ends up flagged, matching the pattern now playing.
                for (mode in modes) {
                    mode.running = false
                }
                // Force UI update
                vibrateMode.running = true
                (binding.recyclerView.adapter as? ModeAdapter)?.notifyDataSetChanged()
            }

            "stopVibrate" -> {
                // A passive screen finishes here, and its onDestroy cancels the vibrator. A
                // controlling screen only clears the highlights.
                if (passive) {
                    // 被动时，停止震动退出界面
                    finish()
                } else {
                    for (mode in modes) {
                        mode.running = false
                    }
                    (binding.recyclerView.adapter as? ModeAdapter)?.notifyDataSetChanged()
                }
            }

            "notifyRunning" -> {
                // Only the controlling side waits for this reply, so only it cancels the pending
                // timeout.
                if (!passive) {
                    ToastUtils.showShort("对方已开始/更新振动")
                    handler.removeCallbacks(timeoutRunnable)
                }
            }

            "notifyStopped" -> {
                // Only a toast is shown. The grid's running flags stay as they are.
                if (!passive) {
                    ToastUtils.showShort("对方主动结束了")
                }
            }

            else -> {

            }
        }
    }
}
