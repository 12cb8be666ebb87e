/*
 * Hosts the app's three tabs and drives its ad and push start-up flow. onCreate wires view-model
 * observers for the tab, bind requests, loading state and notifications, then attaches or recovers
 * the tab fragments. It then starts an auto-shown interstitial, and either initialises push or
 * first asks for consent. String actions arriving on EventBus lead to login, a splash ad, or
 * showFullVideoAd. showFullVideoAd only sets flags or starts a preload, and the next onResume for
 * non-VIP users uses those flags in resumeAds. The allowBack flag is cleared around ad display and
 * restored by ad callbacks or delayed posts; it gates onBackPressed.
 */
package xyz.talvenor.shakeshare.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import cn.jpush.android.api.JPushInterface
import com.google.gson.JsonParser
import com.igexin.sdk.PushManager
import app.dialog.ActivityDialogHelper
import app.dialog.EasyAdsDialogWrapper
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.BaseSimpleBindingFragment
import galbedex.lib.utils.AppUtils
import org.nordaren.easyads.options.FullVideoOption
import org.nordaren.easyads.options.InterstitialOption
import org.nordaren.easyads.base.AdLifecycle
import org.nordaren.easyads.AdListener2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.MainActivityBinding
import xyz.talvenor.shakeshare.ui.mine.MineFragment
import xyz.talvenor.shakeshare.ui.share.BindRequestDialog
import xyz.talvenor.shakeshare.ui.share.ShareFragment
import xyz.talvenor.shakeshare.ui.vibrate.VibrateFragment
import xyz.talvenor.shakeshare.utils.ActivityNavigator

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {

    /**
     * Assigned only by the video listener's onLoad and cleared on close or load failure; resumeAds
     * shows it and onDestroy destroys it.
     */
    private var fullVideoAd: AdLifecycle? = null
    /**
     * Assigned by the interstitial listener's onLoad; destroyed before each new interstitial load
     * and in onDestroy.
     */
    private var interstitialAd: AdLifecycle? = null

    /**
     * Set by the first branch of showFullVideoAd; resumeAds then opens a splash ad and clears it.
     */
    private var splashAdSkipped = false
    /**
     * Set when showFullVideoAd can take neither branch; resumeAds passes it to openSplashAd and
     * clears it.
     */
    private var adPending = false
    /**
     * True once a video load has started; resumeAds shows the ad only while this is true and
     * clears it on use.
     */
    private var fullVideoReady = false
    /**
     * True from the start of a video load until onReady or onLoadFail, blocking a second load in
     * between.
     */
    private var instAdLoading = false

    /**
     * Slot index equals the tab index given to switchTab: 0 vibrate, 1 share, 2 mine.
     */
    private val fragments = arrayOfNulls<BaseSimpleBindingFragment<*>>(3)

    /**
     * Shared by the loading observer and the full-video path, so one path may dismiss a dialog the
     * other showed.
     */
    private val loadingDialog by lazy { ActivityDialogHelper(this) }

    /**
     * Starts true; showFullVideoAd takes its splash branch only after resumeAds has shown a video
     * and set this false. Opening a splash ad sets it back to true.
     */
    private var adLoadPending = true

    private var allowBack = true

    // Set by the vibrate tab when a locked mode sends the user to payment.
    var waitingShowInstlAd = false

    override fun getLayoutId(): Int = R.layout.main_activity

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    /**
     * Back presses are swallowed, not queued, while an ad is loading or showing.
     */
    override fun onBackPressed() {
        if (allowBack) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModel.selectedTab.observe(this) { tabIndex ->
            switchTab(tabIndex)
        }
        setupFragments(savedInstanceState)
        // One dialog is reused, so a request arriving while it is showing is dropped rather than
        // queued.
        val bindRequestDialog = BindRequestDialog(this)
        viewModel.messageEvent.observe(this, EventObserver { msg ->
            if (!bindRequestDialog.isShowing()) {
                // Extras must be a JSON object with both requesterId and requesterUsername present
                // as strings.
                val jsonObject = JsonParser.parseString(msg.extras).asJsonObject
                val requesterId = jsonObject["requesterId"].asString
                val requesterUsername =
                    jsonObject["requesterUsername"].asString
                // The user's choice goes back together with the message id, so the view model can
                // answer that specific message.
                bindRequestDialog.showRequest(requesterUsername) { isAccept ->
                    viewModel.replyCoupleRequest(requesterId, isAccept, msg.id)
                }
            }
        })
        // A null value counts as not loading and dismisses the dialog.
        viewModel.loading.observe(this) { loading ->
            if (loading == true) {
                loadingDialog.setMessage("加载中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        viewModel.notifications.observe(this) { notifications ->
            if (notifications?.isNotEmpty() == true) {
                // Each notification gets its own non-cancelable dialog, shown all at once and
                // stacked. Read ids are collected only through the positive button; each
                // notification must carry a non-null id.
                notifications.forEach { notification ->
                    val dialog = AlertDialog.Builder(this)
                        .setTitle(notification.title)
                        .setMessage(notification.content)
                        .setCancelable(false)
                        .setPositiveButton("已读") { _, _ ->
                            viewModel.addPendingReadId(notification.id!!)
                        }
                        .setNegativeButton("关闭", null)
                    // Extras are optional JSON; optString returns an empty string for a missing
                    // key. For example, extras holding only detailUrl add a detail button with the
                    // default label.
                    if (!notification.extras.isNullOrBlank()) {
                        val json = JSONObject(notification.extras!!)
                        val detailUrl = json.optString("detailUrl")
                        if (detailUrl.isNotBlank()) {
                            var detailBtnText = json.optString("detailBtnText")
                            if (detailBtnText.isBlank()) {
                                detailBtnText = "查看详情"
                            }
                            dialog.setNeutralButton(detailBtnText) { _, _ ->
                                if (json.optBoolean("openDetailUrlOutside")) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(detailUrl)))
                                } else {
                                    ActivityNavigator.openWebView(this, detailUrl, "")
                                }
                            }
                        }
                    }
                    dialog.show()
                }
            }
        }
        // The interstitial starts before the consent check, so it runs whether or not push consent
        // is given.
        loadInterstitialAd()
        showPrivacyDialog()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Both ads are destroyed with the activity so their callbacks stop touching its fields.
        fullVideoAd?.destroy()
        interstitialAd?.destroy()
        super.onDestroy()
    }

    private fun addFragment(ft: FragmentTransaction, fragment: Fragment?, tag: String) {
        // A null slot is skipped, so only existing fragments are added.
        fragment ?: return
        ft.add(R.id.container, fragment, tag)
    }

    private fun setupFragments(savedInstanceState: Bundle?) {
        val ft: FragmentTransaction
        // On a fresh start the three fragments are created and added in one tagged transaction.
        // After recreation the fragment manager has already restored them, so they are only looked
        // up by tag, and each tag must be present for the casts to succeed.
        if (savedInstanceState == null) {
            fragments[0] = VibrateFragment()
            fragments[1] = ShareFragment()
            fragments[2] = MineFragment()
            ft = supportFragmentManager.beginTransaction()
            addFragment(ft, fragments[0], "vibrate")
            addFragment(ft, fragments[1], "share")
            addFragment(ft, fragments[2], "mine")
            ft.commit()
        } else {
            fragments[0] = supportFragmentManager.findFragmentByTag("vibrate") as VibrateFragment
            fragments[1] = supportFragmentManager.findFragmentByTag("share") as ShareFragment
            fragments[2] = supportFragmentManager.findFragmentByTag("mine") as MineFragment
        }
        // The observer gets this value only once the activity is started, so switchTab is also
        // called directly to hide the other tabs at once.
        viewModel.selectedTab.value = 0
        switchTab(0)
    }

    /**
     * Initialises push and the SDK, then blocks the UI with a dialog while a background thread
     * waits for a push registration id.
     */
    private fun startInit() {
        val application = MyApplication.instance
        application.initPush()
        application.initSdk()
        val initDialog = ActivityDialogHelper(this)
        initDialog.setMessage("正在初始化...")
        initDialog.show()
        MyApplication.instance.executor().execute {
            // Wait until one of the push services has registered this device, 30 s at most, so the
            // dialog also goes when neither ever does (no network, say)
            val deadline = System.currentTimeMillis() + 30_000L
            // The loop checks every 500 ms, about 60 checks over 30 s, and stops at the first
            // non-blank id from either push SDK.
            while (System.currentTimeMillis() < deadline) {
                val rid = JPushInterface.getRegistrationID(application)
                val cid = PushManager.getInstance().getClientid(application)
                if (!rid.isNullOrBlank() || !cid.isNullOrBlank()) {
                    break
                }
                Thread.sleep(500)
            }
            // The dismissal is posted to the UI thread, while onPushReady runs on the worker
            // thread whether or not an id arrived.
            runOnUiThread {
                initDialog.dismiss()
            }
            MyApplication.instance.onPushReady()
        }
    }

    private fun showPrivacyDialog() {
        val mmkv = MyApplication.instance.mmkv()
        // On first run the key is absent, reads as false, and the consent dialog is shown.
        val hasAgreed = mmkv.decodeBool("agree_push_collection")
        if (hasAgreed) {
            startInit()
        } else {
            val message =
                "为实现远程互动功能我们使用了第三方推送服务，第三方SDK需要收集部分设备信息，如：设备标识符（Android ID、GAID、OAID、UAID、IDFA、IMEI、MAC、IMSI），网络信息（包括网络类型、运营商名称、IP地址、WIFI状态信息、SSID、BSSID、WiFi列表信息、基站信息）、软件列表信息（包括软件列表及软件运行列表信息）等。详细信息可查看我们的隐私政策，里面有详细说明。\n" +
                    "\n" +
                    "如同意收集以上信息，请点击下方“同意”按键，我们将进行初始化后才能正常进行远程互动；如不同意则无法进行互动。"
            AlertDialog.Builder(this)
                .setTitle("个人信息收集说明")
                .setMessage(message)
                .setPositiveButton("同意") { _, _ ->
                    startInit()
                    // Only agreeing stores the flag; declining leaves it unset, so the dialog
                    // returns the next time the activity is created.
                    mmkv.encode("agree_push_collection", true)
                }
                .setNegativeButton("不同意", null)
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Receives plain String actions posted on the default EventBus and handles them on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE",
            "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" -> {
                // Both session-loss actions send the user to login and close this screen.
                ActivityNavigator.openLogin(this)
                finish()
            }
            "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD" -> {
                ActivityNavigator.openSplashAd(this)
            }
            "io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED" -> {
                // Opening the pay page only prepares an ad; it is shown when this activity
                // resumes.
                showFullVideoAd()
            }
        }
    }

    /**
     * Returns early if a loaded video ad is already ready. Otherwise the stored timestamps pick a
     * branch.
     */
    private fun showFullVideoAd() {
        if (fullVideoAd?.isReady == true) {
            return
        }
        val mmkv = MyApplication.instance.mmkv()
        // A missing timestamp reads as 0, so a never-shown ad counts as more than 10 minutes ago.
        val splashAdShowingMillis = mmkv.decodeLong("main_splash_ad_showing_millis")
        // At most one splash ad every 10 minutes
        if (System.currentTimeMillis() - splashAdShowingMillis > 10 * 60 * 1000L && !adLoadPending) {
            splashAdSkipped = true
            adPending = false
            fullVideoReady = false
            return
        }
        val instAdShowingMillis = mmkv.decodeLong("main_inst_ad_showing_millis")
        // At most one full video ad every 10 minutes
        if (System.currentTimeMillis() - instAdShowingMillis > 10 * 60 * 1000L && !instAdLoading) {
            adPending = false
            splashAdSkipped = false
            instAdLoading = true
            fullVideoReady = true
            // Any previous unshown video is dropped before a new load.
            fullVideoAd?.destroy()
            fullVideoAd = null
            val fullVideoOption = FullVideoOption().apply {
                setPreload(true)
                setShowLoadingDialog(true)
                setListener(object : AdListener2 {
                    // Clearing the reference and restoring back here lets the next pay event start
                    // a fresh load.
                    override fun onClose(ad: AdLifecycle) {
                        ad.destroy()
                        loadingDialog.dismiss()
                        allowBack = true
                        fullVideoAd = null
                    }

                    // Stores the time that the 10-minute check above reads.
                    override fun onShow(ad: AdLifecycle) {
                        allowBack = true
                        loadingDialog.dismiss()
                        mmkv.encode(
                            "main_inst_ad_showing_millis",
                            System.currentTimeMillis()
                        )
                    }

                    // Resets the loading flags so a later pay event can retry the load.
                    override fun onLoadFail(ad: AdLifecycle?) {
                        ad?.destroy()
                        allowBack = true
                        fullVideoAd = null
                        fullVideoReady = false
                        instAdLoading = false
                    }

                    override fun onRenderFail(ad: AdLifecycle) {
                        loadingDialog.dismiss()
                    }

                    override fun onReady(ad: AdLifecycle) {
                        instAdLoading = false
                    }

                    override fun onLoad(ad: AdLifecycle) {
                        // resumeAds needs this reference to be non-null before it can show the ad.
                        fullVideoAd = ad
                    }
                })
                setLoadingDialog(EasyAdsDialogWrapper(this@MainActivity))
            }
            AdHelper.showFullVideo(this, fullVideoOption)
        } else {
            adPending = true
        }
    }

    /**
     * Splash path: opens the splash ad, passing adPending, blocks back for 1 s, and clears both
     * flags. Video path: shows the preloaded video if one is held.
     */
    private fun resumeAds() {
        if (splashAdSkipped || adPending) {
            ActivityNavigator.openSplashAd(this, adPending)
            allowBack = false
            binding.container.postDelayed({
                allowBack = true
            }, 1000L)
            splashAdSkipped = false
            adPending = false
            adLoadPending = true
        } else {
            // A local copy keeps the same instance for the worker thread even if a callback clears
            // fullVideoAd meanwhile.
            val ad = fullVideoAd
            if (fullVideoReady && ad != null) {
                fullVideoReady = false
                allowBack = false
                loadingDialog.show()
                if (ad.isReady) {
                    ad.show()
                } else {
                    // Give the ad up to 3 seconds to become ready
                    MyApplication.instance.executor().execute {
                        val current = System.currentTimeMillis()
                        while (System.currentTimeMillis() - current < 3000L && !ad.isReady) {
                            Thread.sleep(50L)
                        }
                        runOnUiThread {
                            if (ad.isReady) {
                                ad.show()
                            }
                        }
                    }
                }
                // After 3 s, back is re-enabled and the loading dialog dismissed whether or not
                // the ad appeared.
                binding.container.postDelayed({
                    allowBack = true
                    loadingDialog.dismiss()
                }, 3000L)
                // Marks a video as consumed, which enables the splash branch of showFullVideoAd
                // next time.
                adLoadPending = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // VIP users never reach resumeAds, so flags set by showFullVideoAd stay pending.
        if (!AppUtils.isVip()) {
            resumeAds()
        }
    }

    /**
     * Shows the fragment at index and hides the rest; an index outside 0 to 2 hides all three.
     */
    private fun switchTab(index: Int) {
        val ft = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, f ->
            if (f != null) {
                if (i == index) {
                    ft.show(f)
                } else {
                    ft.hide(f)
                }
            }
        }
        // Allowing state loss avoids an exception when a tab change arrives after the state has
        // been saved.
        ft.commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from an ad or another screen.
        viewModel.refreshCouple()
    }

    private fun loadInterstitialAd() {
        if (MyApplication.instance.isVip()) {
            return
        }
        // Back stays blocked until any ad callback fires, or 3 s at most through the delayed post.
        allowBack = false
        interstitialAd?.destroy()
        binding.container.postDelayed({
            allowBack = true
        }, 3000L)
        val option = InterstitialOption().apply {
            // Auto-show means the interstitial appears as soon as it loads, without any call from
            // resumeAds.
            setAutoShow(true)
            setListener(object : AdListener2 {
                override fun onClose(ad: AdLifecycle) {
                    allowBack = true
                }

                override fun onShow(ad: AdLifecycle) {
                    allowBack = true
                }

                override fun onLoadFail(ad: AdLifecycle?) {
                    allowBack = true
                }

                override fun onLoad(ad: AdLifecycle) {
                    interstitialAd = ad
                }
            })
        }
        AdHelper.showInterstitial(this, option)
    }
}
