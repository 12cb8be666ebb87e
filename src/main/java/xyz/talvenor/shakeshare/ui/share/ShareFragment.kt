/*
 * Drives the share screen. When already bound, the action button opens the interaction screen;
 * otherwise it gates device binding behind VIP status, payment or a rewarded video ad. The unbind
 * button asks for confirmation before calling the view model. The view model's loading LiveData
 * toggles a loading dialog. A main-thread EventBus subscription refreshes the bind state when the
 * bind-state-change action string arrives. The fragment registers with EventBus in onViewCreated
 * and unregisters in onDestroy, where it also releases any loaded reward ad.
 */
package xyz.talvenor.shakeshare.ui.share

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialog.ActivityDialogHelper
import app.dialog.ConfirmDialog
import app.dialog.EasyAdsDialogWrapper
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingFragment
import galbedex.lib.utils.AppUtils
import org.nordaren.easyads.base.AdLifecycle
import org.nordaren.easyads.AdListener3
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.ShareFragmentBinding
import xyz.talvenor.shakeshare.utils.ActivityNavigator
import xyz.talvenor.shakeshare.utils.AppConfigManager
import org.nordaren.easyads.options.RewardAdParams

class ShareFragment : BaseBindingFragment<ShareViewModel, ShareFragmentBinding>() {
    /**
     * Built on first use, so the activity is only looked up once a loading change actually
     * arrives.
     */
    private val loadingDialog by lazy { createLoadingDialog() }
    /**
     * The last ad reported by onLoad; it is destroyed before a new ad is requested and again in
     * onDestroy.
     */
    private var rewardAd: AdLifecycle? = null

    private fun createLoadingDialog(): ActivityDialogHelper {
        return ActivityDialogHelper(requireActivity())
    }

    private fun onShareClick(view: View) {
        // Only true counts as bound; a null value that has not been refreshed yet takes the
        // unbound path.
        if (viewModel.bound.value == true) {
            ActivityNavigator.openInteraction(requireActivity(), false)
        } else {
            // VIP users go straight to binding, with no ad and no payment.
            if (AppUtils.isVip()) {
                ActivityNavigator.openBindDevice(requireContext())
                return
            }
            val appConfig = AppUtils.getAppConfig()
            // In trial mode with ads available, a three-way dialog offers paying or watching an ad
            // when payment is also possible; otherwise only the ad prompt appears.
            if (appConfig?.showTrial == true && MKMP.getInstance().canShowAd()) {
                if (AppConfigManager.hasPaidAccess() && AppUtils.hasAvailablePayMethod(requireContext())) {
                    // 有购买入口时，多一步选择
                    AlertDialog.Builder(requireActivity())
                        .setMessage("要使用此功能可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                        .setPositiveButton("开通会员") { di, i -> onBuyClick(di, i) }
                        .setNegativeButton("取消", null)
                        .setNeutralButton("观看广告") { di, i -> onWatchAdClick(di, i) }
                        .show()
                } else {
                    showWatchAdDialog()
                }
            } else if ((AppConfigManager.hasPaidAccess() && AppUtils.hasAvailablePayMethod(requireContext())) ||
                (MKMP.getInstance().canShowAd())
            ) {
                // This branch is reached outside trial mode when payment or ads are possible;
                // payment wins when both are, and the ad is the fallback.
                if (AppConfigManager.hasPaidAccess() && AppUtils.hasAvailablePayMethod(
                        requireContext()
                    )
                ) {
                    ActivityNavigator.openPay(requireContext())
                } else {
                    showWatchAdDialog()
                }
            } else {
                // With neither payment nor ads available, the user goes directly to binding.
                ActivityNavigator.openBindDevice(requireContext())
            }
        }
    }

    private fun onBuyClick(di: DialogInterface, i: Int) {
        ActivityNavigator.openPay(requireContext())
    }

    /**
     * Null is treated as not loading and dismisses the dialog.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        if (loading == true) {
            loadingDialog.setText("加载中...")
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun onUnbindClick(view: View) {
        ConfirmDialog(requireActivity())
            .setContentText("确定解除绑定关系吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { v -> onUnbindConfirm(v) }
            .show()
    }

    private fun onUnbindConfirm(view: View) {
        viewModel.unbind()
    }

    override fun getLayoutId(): Int {
        return R.layout.share_fragment
    }

    override fun getViewModelClass(): Class<ShareViewModel> {
        return ShareViewModel::class.java
    }

    /**
     * 跳转到广告位
     */
    private fun onWatchAdClick(di: DialogInterface, i: Int) {
        showRewardAd()
    }

    private fun showRewardAd() {
        // Releases any earlier ad before requesting another, so a repeated request does not keep
        // the old one alive.
        rewardAd?.destroy()
        val params = RewardAdParams()
        params.setShowLoading(true)
        params.setLoadingDialog(EasyAdsDialogWrapper(requireActivity()))
        params.setMuted(false)
        // The ad is loaded on demand rather than preloaded, and the next line gives the load a
        // timeout of 5000.
        params.setPreload(false)
        params.setTimeout(5000)
        params.setListener(object : AdListener3 {

            // Skipping only shows a notice; the bind screen is not opened.
            override fun onSkip(ad: AdLifecycle) {
                AlertDialog.Builder(requireActivity())
                    .setMessage("未看完广告，无法使用此功能")
                    .setPositiveButton("确定", null)
                    .show()
            }

            // The reward opens the bind screen and then releases the ad.
            override fun onReward(ad: AdLifecycle) {
                ActivityNavigator.openBindDevice(requireContext())
                ad.destroy()
            }

            // A completed video also opens the bind screen and releases the ad.
            override fun onVideoComplete(ad: AdLifecycle) {
                ActivityNavigator.openBindDevice(requireContext())
                ad.destroy()
            }

            // A failed load still opens the bind screen; the ad may be null here, hence the safe
            // call.
            override fun onLoadFail(ad: AdLifecycle?) {
                ActivityNavigator.openBindDevice(requireContext())
                ad?.destroy()
            }

            override fun onLoad(ad: AdLifecycle) {
                // Kept so that the next showRewardAd call or onDestroy can destroy it.
                rewardAd = ad
            }
        })
        AdHelper.showReward(requireActivity(), params)
    }

    private fun showWatchAdDialog() {
        AlertDialog.Builder(requireActivity())
            .setMessage("当前功能需要完整观看完一次视频广告才可获取一次使用机会。")
            .setPositiveButton("观看广告") { di, i -> onWatchAdConfirmClick(di, i) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun onWatchAdConfirmClick(di: DialogInterface, i: Int) {
        showRewardAd()
    }

    override fun onDestroy() {
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this)
        rewardAd?.destroy()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        // Other string events are ignored.
        if ("cn.mkcx.loc.ACTION_ON_BIND_STATE_CHANGE" == action) {
            viewModel.refreshState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // The guard is needed because onViewCreated runs again when the view is recreated, while
        // the fragment stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.tvAction.setOnClickListener { v: View -> onShareClick(v) }
        viewModel.loading.observe(
            viewLifecycleOwner
        ) { loading: Boolean? -> onLoadingChanged(loading) }
        binding.unBindBtn.setOnClickListener { v: View -> onUnbindClick(v) }
    }
}
