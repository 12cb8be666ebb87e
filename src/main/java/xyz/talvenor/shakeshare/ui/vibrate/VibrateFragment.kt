/*
 * Shows two three-column grids of vibration modes read from JSON assets and plays the chosen one
 * as a looping waveform whose strength follows a seek bar. On every resume, initData rebuilds the
 * modes and adapters. A tap goes through one shared listener to onItemClick, which fills the
 * parallel timings and amplitudes lists and starts the vibrator. The seek bar rewrites those lists
 * and restarts a running pattern, and the vibrating flag tracks whether one plays. An EventBus
 * stop action, stopVibrate and onDestroy cancel vibration, and the view setup also places a
 * recommendation panel or a banner ad for non-VIP users.
 */
package xyz.talvenor.shakeshare.ui.vibrate

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import com.github.router.ad.AdStateListener
import com.github.router.ad.BannerAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import kotlin.io.readText
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingFragment
import galbedex.lib.ui.recommendapp.RecommendAppFragment
import galbedex.lib.ui.recommendapp.RecommendAppOption
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.ModeItemBinding
import xyz.talvenor.shakeshare.databinding.VibrateFragmentBinding
import xyz.talvenor.shakeshare.entity.VibrateCell
import xyz.talvenor.shakeshare.entity.VibrateMode
import xyz.talvenor.shakeshare.ui.dialog.LoadingDialog
import xyz.talvenor.shakeshare.ui.dialog.MyAlertDialog
import xyz.talvenor.shakeshare.ui.custom.CustomModeActivity
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.utils.ActivityNavigator
import xyz.talvenor.shakeshare.utils.JumpUtils

class VibrateFragment : BaseSimpleBindingFragment<VibrateFragmentBinding>() {
    /**
     * Set true only right after a waveform starts in onItemClick and false on every cancel here;
     * the seek bar reads it to decide whether to restart.
     */
    private var vibrating = false
    /**
     * From API level S the vibrator comes from VibratorManager's default vibrator, and before that
     * from the older service. It is resolved from the application instance when the fragment is
     * constructed, so it exists before any view does.
     */
    private val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        MyApplication.instance.getSystemService(Context.VIBRATOR_MANAGER_SERVICE).let {
            (it as VibratorManager).defaultVibrator
        }
    } else {
        MyApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    /**
     * Parallel lists: index 2k holds a cell's on time with the seek bar amplitude, and 2k+1 its
     * off time with amplitude 0. For example, cells (100, 50) and (200, 100) at progress 128 give
     * timings [100, 50, 200, 100] and amplitudes [128, 0, 128, 0].
     */
    private val timings = arrayListOf<Long>()
    private val amplitudes = arrayListOf<Int>()

    override fun getLayoutId(): Int{
        return R.layout.vibrate_fragment
    }
    /**
     * Opens mode/<id>.json from assets and parses it with a TypeToken so Gson keeps the generic
     * list type; use closes the reader even if parsing throws.
     */
    private fun getCells(id: Int): ArrayList<VibrateCell> {
        return InputStreamReader(requireContext().assets.open("mode/${id}.json")).use { input ->
            Gson().fromJson<ArrayList<VibrateCell>>(input.readText(), object : TypeToken<ArrayList<VibrateCell>>() {}.type)
        }
    }

    private fun initData() {
        // Modes 1 to 3 pass no lock flag, and modes 4 to 12 are locked when AppUtils.isCharge() is
        // true and the user is not VIP. Each cell list is sorted by VibrateCell's own ordering.
        val normalModes = listOf(
            VibrateMode(1, "清风", R.drawable.ic_mode_1, getCells(1).sorted()),
            VibrateMode(2, "心跳", R.drawable.ic_mode_2, getCells(2).sorted()),
            VibrateMode(3, "律动", R.drawable.ic_mode_3, getCells(3).sorted()),
            VibrateMode(4, "钢琴", R.drawable.ic_mode_4, getCells(4).sorted(), AppUtils.isCharge() && !AppUtils.isVip()),
            VibrateMode(5, "小雨", R.drawable.ic_mode_5, getCells(5).sorted(), AppUtils.isCharge() && !AppUtils.isVip()),
            VibrateMode(6, "深渊", R.drawable.ic_mode_6, getCells(6).sorted(), AppUtils.isCharge() && !AppUtils.isVip())
        )
        val advancedModes = listOf(
            VibrateMode(7, "飓风", R.drawable.ic_mode_7, getCells(7).sorted(), AppUtils.isCharge() && !AppUtils.isVip()),
            VibrateMode(8, "宇宙", R.drawable.ic_mode_8, getCells(8).sorted(), AppUtils.isCharge() && !AppUtils.isVip()),
            VibrateMode(9, "海浪", R.drawable.ic_mode_9, getCells(9).sorted(), AppUtils.isCharge() && !AppUtils.isVip()),
            VibrateMode(10, "禅意", R.drawable.ic_mode_10, getCells(10).sorted(), AppUtils.isCharge() && !AppUtils.isVip()),
            VibrateMode(11, "火山", R.drawable.ic_mode_11, getCells(11).sorted(), AppUtils.isCharge() && !AppUtils.isVip()),
            VibrateMode(12, "流星", R.drawable.ic_mode_12, getCells(12).sorted(), AppUtils.isCharge() && !AppUtils.isVip())
        )
        binding.recyclerViewNormal.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerViewAdvance.layoutManager = GridLayoutManager(requireContext(), 3)
        // One listener serves both grids; the adapter and position passed in let onItemClick
        // refresh the right item.
        val listener = object : OnModeClickListener {
            override fun onClick(adapter: Adapter, pos: Int, mode: VibrateMode) {
                // A locked mode never vibrates; it opens payment and marks the host, which must be
                // a MainActivity, to show an interstitial later.
                if (mode.lock) {
                    JumpUtils.goPay(requireContext())
                    (activity as MainActivity).waitingShowInstlAd = true
                } else if (vibrator.hasVibrator()) {
                    //是计费渠道，不是会员，未运行中，视频弹窗
                    if (!AppUtils.isVip() && AppUtils.isCharge() && !mode.running && AdHelper.canShow("reward_video")) {
                        MyAlertDialog(requireActivity())
                            .setMessage("您可开通会员免除广告，或观看完广告后开启振动")
                            .setPositiveButton("开通会员") {
                                JumpUtils.goPay(requireContext())
                            }
                            .setNegativeButton("观看广告") {
                                // Only a false result reaches onItemClick; a true result shows the
                                // toast and leaves the mode off.
                                AdHelper.loadAndShowRewardVideoAd(requireActivity(), LoadingDialog(requireActivity()), true, false) {
                                    if (it) {
                                        ToastUtils.showShort("需要完整观看完广告才能开启振动哦")
                                    } else {
                                        //观看完广告回调触发
                                        onItemClick(mode, adapter, pos)
                                    }
                                }
                            }
                            .show()
                    } else {
                        onItemClick(mode, adapter, pos)
                    }
                } else {
                    ToastUtils.showShort("手机没有振动器")
                }
            }
        }
        binding.recyclerViewNormal.adapter = Adapter(normalModes, listener)
        binding.recyclerViewAdvance.adapter = Adapter(advancedModes, listener)
    }

    /**
     * Cancels any vibration and clears every running flag in both grids before toggling, so at
     * most one mode plays at a time.
     */
    private fun onItemClick(mode: VibrateMode, adapter: Adapter, pos: Int) {
        vibrator.cancel()
        vibrating = false
        // Captured before stop(), because stop() resets mode.running to false.
        val running = mode.running
        //所有的设置为false
        (binding.recyclerViewNormal.adapter as Adapter).stop()
        (binding.recyclerViewAdvance.adapter as Adapter).stop()
        if (!running) {
            timings.clear()
            amplitudes.clear()
            with(mode.list) {
                forEach {
                    timings.add(it.onMillis)
                    timings.add(it.offMillis)
                    amplitudes.add(binding.seekBar.progress)
                    amplitudes.add(0)
                }
                // A repeat index of 0 loops the whole pattern until cancel() is called.
                vibrator.vibrate(VibrationEffect.createWaveform(timings.toLongArray(), amplitudes.toIntArray(), 0))
                vibrating = true
            }
        }
        // For a mode that was running this sets false, leaving it stopped; otherwise it marks the
        // new mode as playing.
        mode.running = !running
        // Runs after stop()'s full refresh so the tapped item is redrawn with its new flag.
        adapter.notifyItemChanged(pos)
    }

    /**
     * Safe casts keep the stop event harmless if it arrives before the first onResume has set the
     * adapters.
     */
    private fun stopVibrate() {
        vibrator.cancel()
        vibrating = false
        //所有的设置为false
        (binding.recyclerViewNormal.adapter as? Adapter)?.stop()
        (binding.recyclerViewAdvance.adapter as? Adapter)?.stop()
    }

    /**
     * True from a waveform start until the next cancel made by this class.
     */
    fun isVibrating(): Boolean {
        return vibrating
    }

    private interface OnModeClickListener {
        fun onClick(adapter: Adapter, pos: Int, mode: VibrateMode)
    }

    /**
     * The VibrateMode items are mutable, and their running flags are changed both here and by the
     * fragment.
     */
    private class Adapter(val list: List<VibrateMode>, val listener: OnModeClickListener) :
        RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Clears every flag in this grid and redraws it all.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun stop() {
            list.forEach {
                it.running = false
            }
            notifyDataSetChanged()
        }

        /**
         * The mode and position stored in the item binding are read back by the click handler;
         * executePendingBindings applies them at once so a recycled view shows no stale state.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemBinding.mode = list[position]
            holder.itemBinding.position = position
            holder.itemBinding.modeIcon.setImageResource(list[position].imgResId)
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.setOnClickListener {
                // The !! reads rely on onBindViewHolder having set both values before any tap.
                listener.onClick(this, binding.position!!, binding.mode!!)
            }
            return ViewHolder(binding)
        }
    }

    private class ViewHolder(val itemBinding: ModeItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Cancelling the vibrator keeps a looping pattern from outliving the fragment, and the banner
     * is released here as well.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        vibrator.cancel()
        bannerAd?.destroy()
    }

    /**
     * Receives String events on the main thread; only the stop action string acts, and any other
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "cn.mkcx.loc.ACTION_STOP_MAIN_VIBRATE" -> stopVibrate()
        }
    }

    /**
     * Set by the banner load callback, and destroyed on load failure and in onDestroy.
     */
    var bannerAd: BannerAd? = null

    /**
     * Rebuilding on each resume re-evaluates lock flags after a return from payment, but new
     * adapters start with every flag false.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check prevents double registration when the view is recreated for a fragment that is
        // still registered, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The custom-mode text opens the user's own modes.
        binding.customText.setOnClickListener {
            ActivityNavigator.startActivity(requireContext(), CustomModeActivity::class.java)
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // A playing waveform cannot be changed in place, so a running pattern is cancelled and
            // restarted from its beginning with the new amplitudes.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only the on entries (even indexes) take the new amplitude; the off entries stay 0.
                amplitudes.forEachIndexed { index, _ ->
                    if (index % 2 == 0) {
                        amplitudes[index] = progress
                    }
                }
                if (vibrating) {
                    vibrator.cancel()
                    vibrator.vibrate(VibrationEffect.createWaveform(timings.toLongArray(), amplitudes.toIntArray(), 0))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Non-VIP users who may see ads get the recommendation panel; everyone else gets the
        // advanced label made visible instead.
        if (!AppUtils.isVip() && MKMP.canAdShow()) {
            //首先显示九宫格推广
            val transaction = childFragmentManager.beginTransaction()
            val recommendAppFragment = RecommendAppFragment()
            val option = RecommendAppOption()
            option.callback = object : RecommendAppOption.Callback {
                override fun onDataReady() {

                }

                // With nothing to recommend, the panel's container is hidden and a banner is
                // loaded into adContainer, using the activity that the child fragment shares with
                // this one.
                override fun onNoData() {
                    binding.customBannerContainer.visibility = View.GONE
                    //同时请求广告
                    AdHelper.loadAndShowBannerAd(recommendAppFragment.requireActivity(), binding.adContainer, false, 5000, {
                        bannerAd = it.ad
                    }, object : AdStateListener {
                        override fun onClicked() {
                            //点击
                        }

                        override fun onShow() {
                            //显示
                        }

                        override fun onDismiss() {
                            //关闭
                        }

                        // A failed load releases any banner and hides its container so no empty
                        // space remains.
                        override fun onLoadFail() {
                            //加载失败
                            bannerAd?.destroy()
                            binding.adContainer.visibility = View.GONE
                        }
                    })
                }
            }
            recommendAppFragment.setOption(option)
            // The commit is asynchronous; the panel attaches after this method returns.
            transaction.replace(R.id.customBannerContainer, recommendAppFragment).commit()
        } else {
            binding.labelAdvance.visibility = View.VISIBLE
        }
    }
}
