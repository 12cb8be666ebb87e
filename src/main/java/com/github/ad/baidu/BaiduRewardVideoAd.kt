/*
 * Loads a Baidu reward video and plays it as soon as it has loaded. loadAndShow picks reward slot
 * 0, builds the SDK ad with an inline listener, requests it, shows the loading dialog and starts
 * the timeout. The listener hides the dialog on load, show, download result and close. At close it
 * reports onFinish or onAbort based on the reward flag that onRewardVerify last set. isShown,
 * reward and isFailed are written by callbacks and read in onAdClose, so that close handler
 * depends on what happened before it.
 */
package com.github.ad.baidu

import android.app.Activity
import com.github.router.ad.AdAccount
import com.github.router.ad.AdLogger
import com.github.router.ad.ILoadingDialog
import com.github.router.ad.RewardVideoAd

class BaiduRewardVideoAd(account: AdAccount,
    activity: Activity, loadDialog: ILoadingDialog, logger: AdLogger
) : RewardVideoAd(account, activity, loadDialog, logger) {

    /**
     * The SDK's class is fully qualified because its simple name clashes with the framework base
     * class this file extends.
     */
    private var ad: com.baidu.mobads.sdk.api.RewardVideoAd? = null

    override fun loadAndShow(vertical: Boolean) {
        val activity = weakActivity.get()
        // If the activity is gone, the method returns before the dialog is shown, and no failure
        // is reported.
        if (activity == null) {
            return
        }
        val codeId = account.getRewardVideoCodeId(0)
        if (codeId.isNullOrEmpty()) {
            onLoadFail()
            logger.e("BaiduRewardVideoAd 没有可用广告位")
            return
        }

        ad = com.baidu.mobads.sdk.api.RewardVideoAd(
            activity,
            codeId,
            object : com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener {
                override fun onAdClick() {
                    logger.d("BaiduRewardVideoAd onAdClick")
                    adStateListener?.onClicked()
                }

                override fun onAdClose(p0: Float) {
                    logger.d("BaiduRewardVideoAd onAdClose：$p0")
                    // The display time is saved only if onAdShow already set isShown.
                    if (isShown) {
                        // 存储展示时间
                        saveDisplayTime(true)
                    }
                    loadDialog.dismiss()
                    adStateListener?.onDismiss()
                    // When isFailed is true, the dialog is still dismissed and onDismiss still
                    // fires, but the callback gets neither onFinish nor onAbort.
                    if (isFailed) {
                        // 广告失败，不回调加载结果
                        return
                    }
                    val activity = weakActivity.get()
                    // The result is posted to the UI thread. If the activity has been collected by
                    // now, no result callback runs.
                    activity?.runOnUiThread {
                        // A true value from the last onRewardVerify gives onFinish. Any other
                        // value gives onAbort.
                        if (reward) {
                            callback?.onFinish(this@BaiduRewardVideoAd)
                        } else {
                            callback?.onAbort(this@BaiduRewardVideoAd)
                        }
                    }
                }

                override fun onAdFailed(p0: String?) {
                    logger.e("BaiduRewardVideoAd onAdFailed：$p0")
                    onLoadFail()
                }

                override fun onAdLoaded() {
                    logger.d("BaiduRewardVideoAd onAdLoaded")
                    // 取消Dialog
                    loadDialog.dismiss()
                    // 取消加载超时
                    cancelLoadTimeoutRunnable()
                    adStateListener?.onLoad()
                    // Playback starts right after loading, with the dialog on skip turned on
                    // first.
                    ad!!.setShowDialogOnSkip(true)
                    // 展示
                    ad!!.show()
                }

                override fun onAdShow() {
                    logger.d("BaiduRewardVideoAd onAdShow")
                    loadDialog.dismiss()
                    adStateListener?.onShow()

                    saveDisplayTime(true)
                    // This flag lets onAdClose know that the video actually appeared.
                    isShown = true
                }

                override fun onAdSkip(p0: Float) {
                    logger.d("BaiduRewardVideoAd onAdSkip")
                }

                override fun onRewardVerify(rewardVerify: Boolean) {
                    logger.d("BaiduRewardVideoAd onRewardVerify：$rewardVerify")
                    // Each verification overwrites the flag, so the last one before close decides
                    // the result.
                    reward = rewardVerify
                }

                override fun onVideoDownloadFailed() {
                    logger.e("BaiduRewardVideoAd onVideoDownloadFailed")
                    val activity = weakActivity.get()
                    // onLoadFail is called only while the activity is alive, but the dialog is
                    // dismissed either way.
                    if (activity != null) {
                        onLoadFail()
                    }
                    loadDialog.dismiss()
                }

                override fun onVideoDownloadSuccess() {
                    logger.d("BaiduRewardVideoAd onVideoDownloadSuccess")
                    loadDialog.dismiss()
                }

                override fun playCompletion() {
                    logger.d("BaiduRewardVideoAd playCompletion")
                }
            })
        // 下载确认策略
        ad!!.setDownloadAppConfirmPolicy(1)
        // The load is requested before the dialog appears and before the timeout starts. All of
        // this happens in the same call.
        ad!!.load()
        loadDialog.show()
        startLoadTimeoutRunnable()
        logger.d("BaiduRewardVideoAd 开始请求激励视频广告")
    }

    override fun destroy() {
    }
}
