/*
 * Sets up a mediation ad provider that starts one main ad SDK under the "pangle" key plus several
 * secondary network SDKs, then gates and dispatches ad display requests. `initialize` turns the
 * supplied ad data into a `MediaConfig` with networks and slots. It checks the prerequisites and
 * waits briefly for an OAID. It then starts each network on background threads and the main SDK on
 * the main thread. Every network records UNDONE, SUCCESS or FAILED in the shared `initStates` map
 * and then calls `onAdnInitFinished`. When no entry is still UNDONE, that method fixes the overall
 * state from the "pangle" result alone and reports it to the caller. The show methods all pass
 * through `checkShowAllowed`, which enforces the init state, a first-launch delay, a daily cap and
 * a minimum interval before building the matching ad object.
 */
package org.nordaren.easyads.gm

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.activity.ComponentActivity

import com.baidu.mobads.sdk.api.AdSettings
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.beizi.ad.model.BeiZiLocation
import com.beizi.fusion.BeiZiCustomController
import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.KsLocation
import com.kwad.sdk.api.SdkConfig
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.SDKStatus
import com.vivo.mobilead.manager.VInitCallback
import com.vivo.mobilead.manager.VivoAdManager
import com.vivo.mobilead.model.VAdConfig
import com.vivo.mobilead.model.VCustomController
import com.vivo.mobilead.model.VLocation
import com.vivo.mobilead.unified.base.VivoAdError

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

import org.nordaren.easyads.AdConfig
import org.nordaren.easyads.AdInitCallback
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.ShowRecord
import org.nordaren.easyads.base.AdnAdapter
import org.nordaren.easyads.base.BaseAdProvider
import org.nordaren.easyads.base.OpenInstallCallback
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.bean.GeoInfo
import org.json.JSONObject

import app.ad.bean.GroMoreAdn
import app.ad.bean.GroMoreCode

import options.AdOption
import options.BannerOption
import options.FeedOption
import options.FullVideoOption
import options.InterstitialOption
import options.RewardAdParams
import options.SplashOption

/**
 * Provider registered for the "GroMore" request type; `media` must be filled from the ad data
 * before any network is started or any slot lookup can succeed.
 */
class GroMoreAdProvider : BaseAdProvider() {
    /**
     * Held so that `onAdnInitFinished`, which runs later from network callbacks, can report the
     * final result; it stays null until `initialize` runs.
     */
    private var callback: AdInitCallback? = null
    lateinit var application: Application
    lateinit var config: AdConfig
    /**
     * Kept after `initialize` because the per-type delay, daily cap and interval lookups read
     * `data.showCtrl`.
     */
    private lateinit var data: EasyAdsData
    /**
     * Built by `applyAdnConfig` from the "pangle" entry only when that entry has a non-blank
     * appId; code that reads it first checks `isInitialized`.
     */
    lateinit var media: MediaConfig

    /**
     * Only the single request type "GroMore" is routed to this provider.
     */
    override fun getSupportedRequestTypes(): List<String> = listOf("GroMore")

    /**
     * Each early return sets FAILED and calls `callback.onInitResult(false)` at once. When all
     * checks pass, the result instead arrives later through `onAdnInitFinished`.
     */
    override fun initialize(application: Application, config: AdConfig, data: EasyAdsData, callback: AdInitCallback) {
        this.config = config
        this.data = data
        // Runs before the checks below because it is the only place that can set `media`; the
        // isInitialized check right after depends on it.
        applyAdnConfig(data)
        this.application = application
        this.callback = callback
        // `isADNSdkExists("pangle")` reads a fixed version string, so this check fails only if
        // `getADNSdkVersion` throws.
        if (!isADNSdkExists("pangle")) {
            AdSdkManager.logger.error("初始化未完成，穿山甲SDK未接入")
            setInitState(INIT_STATE_FAILED)
            callback.onInitResult(false)
            return
        }
        if (!this::media.isInitialized) {
            AdSdkManager.logger.error("初始化未完成，未设置GroMore穿山甲应用信息")
            setInitState(INIT_STATE_FAILED)
            callback.onInitResult(false)
            return
        }
        if (!media.enabled) {
            AdSdkManager.logger.error("初始化未完成，GroMore穿山甲应用未启用")
            setInitState(INIT_STATE_FAILED)
            callback.onInitResult(false)
            return
        }
        AdSdkManager.logger.info("穿山甲SDK版本：7.8.0.9")
        // The WeChat fields go into the mediation config; the installed flag is set only when the
        // config knows it, otherwise the builder keeps its own default.
        val mediationConfigBuilder = MediationConfig.Builder()
            .setOpensdkVer(config.openSdkVer)
            .setWxAppId(config.wxAppId)
        config.isWxInstalled?.let { isInstalled -> mediationConfigBuilder.setWxInstalled(isInstalled) }
        // A bad local config is only logged: both a null result and a JSON parse error leave the
        // builder without a custom local config, and initialization continues.
        try {
            val localConfig = config.getLocalConfig(media.appId, "7.8.0.9")
            if (localConfig != null) {
                mediationConfigBuilder.setCustomLocalConfig(JSONObject(localConfig))
                AdSdkManager.logger.info("GroMore获取本地配置成功")
            } else {
                AdSdkManager.logger.warn("GroMore未导入本地配置")
            }
        } catch (e: Exception) {
            AdSdkManager.logger.error("GroMore本地配置解析错误：${e.message}")
        }
        // Mediation is switched on here, and SDK debug output follows the logger's debug level
        // rather than `config.isDebugMode`.
        val adConfigBuilder = TTAdConfig.Builder()
            .appId(media.appId)
            .supportMultiProcess(config.isMultiProcess)
            .directDownloadNetworkType()
            .useMediation(true)
            .debug(AdSdkManager.logger.isDebugEnabled)
            .setMediationConfig(mediationConfigBuilder.build())
        // The privacy and device-data rules for the main SDK come from `TTCustomControllerImpl`,
        // which reads `config` each time it is asked.
        adConfigBuilder.customController(TTCustomControllerImpl(config))
        AdSdkManager.logger.info("=========== 配置信息 ================")
        AdSdkManager.logger.info("读取地理位置：${config.canUseLocation}")
        AdSdkManager.logger.info("读取应用列表：${config.isCanUseAppList}")
        AdSdkManager.logger.info("读取AndroidID：${config.canUseAndroidId}")
        AdSdkManager.logger.info("存储：${config.canUseStorage()}")
        AdSdkManager.logger.info("读取MAC地址：${config.canUseMacAddress}")
        AdSdkManager.logger.info("个性化广告：${config.isPersonalizedAds}")
        AdSdkManager.logger.info("程序化化广告：${config.isProgrammaticRecommend}")
        AdSdkManager.logger.info("摇一摇：${config.isShakeEnabled}")
        AdSdkManager.logger.info("调试模式：${config.isDebugMode}")
        AdSdkManager.logger.info("=========== 配置信息 ================")
        // Everything after this point runs off the main thread, so `initialize` returns before any
        // network has finished.
        MainThreadRunner.runOnBackground {
            // 等待OAID，最多1秒
            var waitTime = 1000L
            val time = System.currentTimeMillis()
            // Polls every 50 ms until an OAID appears or 1000 ms have passed, which is at most
            // about 20 sleeps. If the OAID is still blank after that, the vivo and beizi starts
            // below mark themselves FAILED.
            while (config.oaid.isNullOrBlank() && (System.currentTimeMillis() - time) < waitTime) {
                Thread.sleep(50)
            }
            // "pangle" is registered as UNDONE before any other network starts. A network that
            // finishes quickly therefore still sees an unfinished entry and cannot trigger the
            // final report early.
            initStates["pangle"] = INIT_STATE_UNDONE
            initBaidu()
            initKs()
            initGdt()
            initBeizi()
            initVivo()
            initHuawei()
            // The main SDK is started on the main thread after all secondary starts have been
            // launched; its success or failure alone decides the overall result.
            MainThreadRunner.runOnMain {
                TTAdSdk.init(application, adConfigBuilder.build())
                TTAdSdk.start(object : TTAdSdk.Callback {
                    override fun success() {
                        AdSdkManager.logger.info("穿山甲初始化成功，appId = ${media.appId}")
                        initStates["pangle"] = INIT_STATE_SUCCESS
                        onAdnInitFinished()
                    }

                    override fun fail(code: Int, msg: String?) {
                        AdSdkManager.logger.error("穿山甲初始化失败")
                        initStates["pangle"] = INIT_STATE_FAILED
                        onAdnInitFinished()
                    }
                })
            }
        }
    }

    /**
     * True when at least one configured slot has the given type and is enabled; false when `media`
     * was never set.
     */
    override fun isCodeIdExists(type: String): Boolean {
        if (!this::media.isInitialized) {
            return false
        }
        return media.slots.withIndex()
            .indexOfFirst { it.value.type == type && it.value.enabled } != -1
    }

    /**
     * Marks "gdt" UNDONE synchronously, so the entry exists before the background work starts;
     * every branch below ends in exactly one `onAdnInitFinished` call.
     */
    private fun initGdt() {
        initStates["gdt"] = INIT_STATE_UNDONE
        MainThreadRunner.runOnBackground {
            // A missing SDK makes the version lookup return an empty string, so a missing SDK
            // counts as a failure rather than a crash.
            val isGdtSdkExists = isADNSdkExists("gdt")
            if (!isGdtSdkExists) {
                AdSdkManager.logger.warn("优量汇SDK未接入，判定为初始化失败")
                initStates["gdt"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            val version = SDKStatus.getIntegrationSDKVersion()
            AdSdkManager.logger.info("优量汇SDK版本：${version}")
            // This conversion option is applied whenever the SDK is present, before the adapter
            // check that may skip the rest of the setup.
            val options: MutableMap<String, Boolean> = HashMap()
            options["hieib"] = true
            GlobalSetting.setConvOptimizeInfo(options)
            // When this returns true, the network is marked SUCCESS without its own init. That
            // leaves the start to the mediation layer, and the appId lookup below is not used.
            if (isGdtAdapterExists()) {
                AdSdkManager.logger.info("存在优量汇Adapter，忽略初始化，判定为初始化成功")
                initStates["gdt"] = INIT_STATE_SUCCESS
                onAdnInitFinished()
                return@runOnBackground
            }
            // The first enabled entry named "gdt" is used; disabled duplicates are ignored.
            val adn = media.adns.find { it.name == "gdt" && it.enabled }
            if (adn == null) {
                AdSdkManager.logger.warn("优量汇ADN未配置或未启用，判定为初始化失败")
                initStates["gdt"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            // The personalized state is inverted: 1 is passed when personalized ads are off, 0
            // when they are on.
            GlobalSetting.setPersonalizedState(if (!config.isPersonalizedAds) 1 else 0)
            GlobalSetting.setEnableCollectAppInstallStatus(config.isCanUseAppList)
            // The device-id flag is always false; the other three privacy flags follow the
            // matching `config` permissions.
            val info: MutableMap<String, Boolean> = HashMap()
            info["mac_address"] = config.canUseMacAddress
            info["android_id"] = config.canUseAndroidId
            info["device_id"] = false
            info["cell_id"] = config.canUseLocation
            GlobalSetting.setAgreeReadPrivacyInfo(info)
            GlobalSetting.setAgreePrivacyStrategy(true)
            // Maps the app's channel name to the SDK's numeric channel; any channel not listed
            // falls to the else value.
            when (config.channel) {
                "xiaomi" -> GlobalSetting.setChannel(10)
                "huawei" -> GlobalSetting.setChannel(8)
                "oppo" -> GlobalSetting.setChannel(6)
                "vivo" -> GlobalSetting.setChannel(7)
                "tencent" -> GlobalSetting.setChannel(9)
                "baidu" -> GlobalSetting.setChannel(12)
                "meizu" -> GlobalSetting.setChannel(13)
                else -> GlobalSetting.setChannel(999)
            }
            // The SDK is created with the appId first and started as a separate step, so the start
            // listener reports the real outcome.
            GDTAdSdk.initWithoutStart(application, adn.appId)
            GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                override fun onStartSuccess() {
                    AdSdkManager.logger.info("优量汇初始化成功，appId = ${adn.appId}")
                    initStates["gdt"] = INIT_STATE_SUCCESS
                    onAdnInitFinished()
                }

                override fun onStartFailed(e: Exception?) {
                    AdSdkManager.logger.error("优量汇初始化失败")
                    initStates["gdt"] = INIT_STATE_FAILED
                    onAdnInitFinished()
                }
            })
        }
    }

    /**
     * The network's code is reached only through reflection on the adapter class, so the provider
     * compiles and runs without that adapter.
     */
    private fun initHuawei() {
        initStates["huawei"] = INIT_STATE_UNDONE
        MainThreadRunner.runOnBackground {
            val isSdkExists = isADNSdkExists("huawei")
            if (!isSdkExists) {
                AdSdkManager.logger.warn("华为SDK未接入，判定为初始化失败")
                initStates["huawei"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            // For "huawei" this creates a fresh adapter instance just to read its version,
            // separate from the instance built below.
            val version = getADNSdkVersion("huawei")
            AdSdkManager.logger.info("华为SDK版本：${version}")
            val adn = media.adns.find { it.name == "huawei" && it.enabled }
            if (adn == null) {
                AdSdkManager.logger.warn("华为ADN未配置或未启用，判定为初始化失败")
                initStates["huawei"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            // Catching `Throwable` covers a missing class, a failed instantiation and a failed
            // cast, all recorded as FAILED.
            try {
                val obj =
                    Class.forName("org.nordaren.easyads.gm.custom.hw.HwAdapter").newInstance() as AdnAdapter
                // The adapter reports back through its own callback, and only that callback sets
                // the final state for this network.
                obj.init(this, object : AdInitCallback {
                    override fun onInitResult(success: Boolean) {
                        if (success) {
                            initStates["huawei"] = INIT_STATE_SUCCESS
                        } else {
                            initStates["huawei"] = INIT_STATE_FAILED
                        }
                        onAdnInitFinished()
                    }
                })
            } catch (e: Throwable) {
                AdSdkManager.logger.info("华为SDK初始化失败：${e.message}")
                initStates["huawei"] = INIT_STATE_FAILED
                onAdnInitFinished()
            }
        }
    }

    /**
     * Same pattern as the other networks: UNDONE first, then exactly one terminal state and one
     * `onAdnInitFinished` on every path.
     */
    private fun initKs() {
        initStates["ks"] = INIT_STATE_UNDONE
        MainThreadRunner.runOnBackground {
            val isKsSdkExists = isADNSdkExists("ks")
            if (!isKsSdkExists) {
                AdSdkManager.logger.warn("快手联盟SDK未接入，判定为初始化失败")
                initStates["ks"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            val version = KsAdSDK.getSDKVersion()
            AdSdkManager.logger.info("快手联盟SDK版本：${version}")
            // As with gdt, a true result marks SUCCESS and skips the SDK's own init.
            if (isKsAdapterExists()) {
                AdSdkManager.logger.info("存在快手Adapter，忽略初始化，判定为初始化成功")
                initStates["ks"] = INIT_STATE_SUCCESS
                onAdnInitFinished()
                return@runOnBackground
            }
            val adn = media.adns.find { it.name == "ks" && it.enabled }
            if (adn == null) {
                AdSdkManager.logger.warn("快手ADN未配置或未启用，判定为初始化失败")
                initStates["ks"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            val configBuilder = SdkConfig.Builder()
                .appId(adn.appId)
                .showNotification(true)
                .debug(AdSdkManager.logger.isDebugEnabled)
            // Each override reads `config` when the SDK asks, so permission changes made after
            // init are seen on later calls.
            configBuilder.customController(object : KsCustomController() {
                override fun canReadInstalledPackages(): Boolean {
                    return config.isCanUseAppList
                }

                // A null package list is passed through as null, not as an empty list.
                override fun getInstalledPackages(): List<String>? {
                    val packages = config.installedPackages ?: return null
                    return packages.map { it.packageName }
                }

                override fun canUseMacAddress(): Boolean {
                    return config.canUseMacAddress
                }

                override fun getMacAddress(): String {
                    return config.macAddress ?: ""
                }

                override fun canUsePhoneState(): Boolean {
                    return false
                }

                override fun canUseOaid(): Boolean {
                    return config.oaid.isNullOrBlank()
                }

                override fun getOaid(): String {
                    return config.oaid ?: ""
                }

                override fun getAndroidId(): String {
                    return config.androidId ?: ""
                }

                override fun canReadLocation(): Boolean {
                    return config.canUseLocation
                }

                override fun canUseStoragePermission(): Boolean {
                    return config.canUseStorage()
                }

                // Converts the stored position into a GPS-provider Location; for example,
                // `secondsTimestamp` 1700000000 becomes time 1700000000000 ms.
                override fun getLocation(): Location? {
                    val location = config.location
                    if (location != null) {
                        val loc = Location(LocationManager.GPS_PROVIDER)
                        loc.latitude = location.latitude
                        loc.longitude = location.longitude
                        loc.time = location.secondsTimestamp * 1000L
                        return loc
                    }
                    return null
                }

                override fun getKsLocation(): KsLocation? {
                    val location = config.location
                    if (location != null) {
                        return KsLocation(location.latitude, location.longitude)
                    }
                    return null
                }
            })
            // The recommendation switches are global static settings applied before init, not part
            // of the config builder.
            KsAdSDK.setPersonalRecommend(config.isPersonalizedAds)
            KsAdSDK.setProgrammaticRecommend(config.isProgrammaticRecommend)
            // Only the start callback records the state; the init callback below just logs, so a
            // success at init alone does not complete this network.
            configBuilder.setStartCallback(object : KsInitCallback {
                override fun onFail(code: Int, msg: String?) {
                    AdSdkManager.logger.error("快手联盟SDK启动失败")
                    initStates["ks"] = INIT_STATE_FAILED
                    onAdnInitFinished()
                }

                override fun onSuccess() {
                    AdSdkManager.logger.info("快手联盟SDK启动成功，appId = ${adn.appId}")
                    initStates["ks"] = INIT_STATE_SUCCESS
                    onAdnInitFinished()
                }
            })
            configBuilder.setInitCallback(object : KsInitCallback {
                override fun onFail(code: Int, msg: String?) {
                    AdSdkManager.logger.error("快手联盟初始化失败")
                }

                override fun onSuccess() {
                    AdSdkManager.logger.info("快手联盟初始化成功，appId = ${adn.appId}")
                }

            })
            // `start()` follows `init()`, and its outcome arrives in the start callback above.
            KsAdSDK.init(application, configBuilder.build())
            KsAdSDK.start()
        }
    }

    /**
     * Needs both an enabled "vivo" entry and a non-blank OAID; the version logged is a fixed
     * string, not read from the SDK.
     */
    private fun initVivo() {
        initStates["vivo"] = INIT_STATE_UNDONE
        MainThreadRunner.runOnBackground {
            val isVivoSdkExists = isADNSdkExists("vivo")
            if (!isVivoSdkExists) {
                AdSdkManager.logger.warn("vivo广告联盟SDK未接入，判定为初始化失败")
                initStates["vivo"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            AdSdkManager.logger.info("vivo广告联盟SDK版本：6.2.7.4")
            val adn = media.adns.find { it.name == "vivo" && it.enabled }
            if (adn == null) {
                AdSdkManager.logger.warn("vivo广告联盟ADN未配置或未启用，判定为初始化失败")
                initStates["vivo"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            // The OAID is captured once here, and the controller's `b()` returns this captured
            // value, not a later change to `config.oaid`.
            val oaid = config.oaid
            if (oaid.isNullOrBlank()) {
                AdSdkManager.logger.error("OAID获取失败，无法初始化vivo广告联盟SDK")
                initStates["vivo"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            // The SDK's config and init are done on the main thread, while the checks above run in
            // the background.
            MainThreadRunner.runOnMain {
                val adConfig = VAdConfig.Builder()
                    .setMediaId(adn.appId)
                    .setDebug(config.isDebugMode)
                    .setCustomController(object : VCustomController() {
                        // `a()` builds the position longitude first, the reverse of the
                        // latitude-first order used by the other networks.
                        override fun a(): VLocation? {
                            val location = config.location
                            return if (location != null) {
                                VLocation(location.longitude, location.latitude)
                            } else {
                                null
                            }
                        }

                        override fun b(): String {
                            return oaid
                        }

                        override fun c(): Boolean {
                            return config.isPersonalizedAds
                        }

                        override fun d(): Boolean {
                            return config.canUseAndroidId
                        }

                        override fun e(): Boolean {
                            return config.isCanUseAppList
                        }

                        override fun f(): Boolean {
                            return false
                        }

                        override fun g(): Boolean {
                            return config.canUseLocation
                        }

                        override fun h(): Boolean {
                            return false
                        }

                        override fun i(): Boolean {
                            return false
                        }
                    })
                    .build()
                // The privacy agreement is set on the manager before `init` is called.
                VivoAdManager
                    .getInstance()
                    .setAgreePrivacyStrategy(true)
                VivoAdManager.getInstance()
                    .init(application, adConfig, object : VInitCallback {
                        override fun b() {
                            AdSdkManager.logger.info("vivo广告联盟SDK初始化成功，appId = ${adn.appId}")
                            initStates["vivo"] = INIT_STATE_SUCCESS
                            onAdnInitFinished()
                        }

                        override fun a(error: VivoAdError?) {
                            AdSdkManager.logger.error("vivo广告联盟SDK初始化失败")
                            initStates["vivo"] = INIT_STATE_FAILED
                            onAdnInitFinished()
                        }
                    })
            }

        }
    }

    /**
     * Same structure as the gdt and ks starts: an existence check, an adapter short-cut to
     * SUCCESS, then an appId lookup.
     */
    private fun initBaidu() {
        initStates["baidu"] = INIT_STATE_UNDONE
        MainThreadRunner.runOnBackground {
            val isBaiduSdkExists = isADNSdkExists("baidu")
            if (!isBaiduSdkExists) {
                AdSdkManager.logger.warn("百度联盟SDK未接入，判定为初始化失败")
                initStates["baidu"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            val version = AdSettings.getSDKVersion()
            AdSdkManager.logger.info("百度联盟SDK版本：${version}")
            if (isBdAdapterExists()) {
                AdSdkManager.logger.info("存在百度Adapter，忽略初始化，判定为初始化成功")
                initStates["baidu"] = INIT_STATE_SUCCESS
                onAdnInitFinished()
                return@runOnBackground
            }
            val adn = media.adns.find { it.name == "baidu" && it.enabled }
            if (adn == null) {
                AdSdkManager.logger.warn("百度ADN未配置或未启用，判定为初始化失败")
                initStates["baidu"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            // The state is set from the init listener's success or fail callbacks, not when
            // `init()` returns.
            BDAdConfig.Builder()
                .setAppsid(adn.appId)
                .setDialogParams(
                    BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0)
                        .build()
                )
                .setDebug(config.isDebugMode)
                .setLpMultiProcess(config.isMultiProcess)
                // 是否关闭摇一摇热区
                .setCloseShake(!config.isShakeEnabled)
                .setWXAppid(config.wxAppId)
                // 设置初始化监听
                .setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
                    override fun success() {
                        AdSdkManager.logger.info("百度联盟初始化成功，appsid = ${adn.appId}")
                        initStates["baidu"] = INIT_STATE_SUCCESS
                        onAdnInitFinished()
                    }

                    override fun fail() {
                        AdSdkManager.logger.error("百度联盟初始化失败")
                        initStates["baidu"] = INIT_STATE_FAILED
                        onAdnInitFinished()
                    }
                })
                .build(application)
                .init()
            // These permission switches are applied after `init()` has been called on the built
            // config; reading device IDs is always turned off.
            MobadsPermissionSettings.setPermissionAppList(config.isCanUseAppList)
            MobadsPermissionSettings.setPermissionLocation(config.canUseLocation)
            MobadsPermissionSettings.setPermissionReadDeviceID(false)
            MobadsPermissionSettings.setPermissionStorage(config.canUseStorage())
            MobadsPermissionSettings.setLimitPersonalAds(!config.isPersonalizedAds)
        }
    }

    /**
     * Needs an enabled "beizi" entry and a non-blank OAID, like the vivo start.
     */
    private fun initBeizi() {
        initStates["beizi"] = INIT_STATE_UNDONE
        MainThreadRunner.runOnBackground {
            val isBeiziSdkExists = isADNSdkExists("beizi")
            if (!isBeiziSdkExists) {
                AdSdkManager.logger.warn("倍孜SDK未接入，判定为初始化失败")
                initStates["beizi"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            val version = BeiZis.getSdkVersion()
            AdSdkManager.logger.info("倍孜SDK版本：${version}")
            val adn = media.adns.find { it.name == "beizi" && it.enabled }
            if (adn == null) {
                AdSdkManager.logger.warn("倍孜ADN未配置或未启用，判定为初始化失败")
                initStates["beizi"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            val oaid = config.oaid
            if (oaid.isNullOrBlank()) {
                AdSdkManager.logger.error("OAID获取失败，无法初始化倍孜SDK")
                initStates["beizi"] = INIT_STATE_FAILED
                onAdnInitFinished()
                return@runOnBackground
            }
            // `BeiZis.init` returns no result, so the state is set to SUCCESS right after the call
            // on the main thread.
            MainThreadRunner.runOnMain {
                BeiZis.init(
                    application, adn.appId,
                    object : BeiZiCustomController() {
                        override fun getAndroidId() = config.androidId

                        override fun isCanUseLocation() = config.canUseLocation

                        // Null when there is no stored position; otherwise the coordinates go in
                        // as strings and the seconds timestamp is turned into milliseconds.
                        override fun getLocation(): BeiZiLocation? {
                            return config.location.takeIf { it != null }?.let {
                                BeiZiLocation().apply {
                                    latitude = it.latitude.toString()
                                    longitude = it.longitude.toString()
                                    time = it.secondsTimestamp * 1000L
                                    type = "gps"
                                }
                            }
                        }

                        // The OAID use flag is false, while `getDevOaid` and the last init
                        // argument still supply the captured OAID.
                        override fun isCanUseOaid() = false

                        override fun getDevOaid() = oaid

                        override fun isCanUseAppList() = config.isCanUseAppList

                        override fun isCanUsePhoneState() = false

                        override fun isCanUseAndroidId() = config.canUseAndroidId
                    }, null, oaid
                )

                // Personalization is only switched off here; when it is allowed, the SDK keeps its
                // own setting.
                if (!config.isPersonalizedAds) {
                    BeiZis.setSupportPersonalized(false)
                }
                AdSdkManager.logger.info("倍孜初始化成功，appId = ${adn.appId}，oaid = $oaid")
                initStates["beizi"] = INIT_STATE_SUCCESS
                onAdnInitFinished()
            }
        }
    }

    /**
     * The "pangle" entry becomes `media`, and every other network entry and every code becomes a
     * `GroMoreAdn` or `GroMoreCode`. They are added only if `media` exists at the end.
     */
    private fun applyAdnConfig(data: EasyAdsData) {
        val adnList = arrayListOf<GroMoreAdn>()
        val codeList = arrayListOf<GroMoreCode>()
        for (adn in data.ADNList) {
            if (adn.name == "pangle") {
                // A pangle entry with a blank appId is skipped without setting `media`; if several
                // pangle entries qualify, the last one wins.
                if (adn.appId.isNotBlank()) {
                    media = MediaConfig(adn.appId, adn.isEnabled)
                }
                continue
            }
            val groAdn = GroMoreAdn()
            groAdn.id = adn.id
            groAdn.name = adn.name
            groAdn.appId = adn.appId
            groAdn.appKey = adn.appKey
            groAdn.enabled = adn.isEnabled
            adnList.add(groAdn)
        }
        // All codes are copied regardless of type or enabled flag; `isCodeIdExists` filters on
        // those later.
        for (code in data.codeList) {
            val groCode = GroMoreCode()
            groCode.enabled = code.isEnabled
            groCode.type = code.type
            groCode.codeId = code.codeId
            groCode.renderType = code.renderType
            groCode.aspectRatio = code.aspectRatio
            // Only the first custom bottom code whose `mediationCodeId` equals this code's id is
            // attached; further matches are ignored.
            val bCode = data.customBottomCodeList.firstOrNull { it.mediationCodeId == code.codeId }
            if (bCode != null) {
                val bottom = GroMoreCode.BottomCode()
                bottom.adnName = bCode.adnName
                bottom.codeId = bCode.codeId
                bottom.appId = bCode.appId
                bottom.appKey = bCode.appKey
                groCode.bottomCode = bottom
            }
            codeList.add(groCode)
        }
        // With no usable pangle entry, the lists are dropped unless an earlier `media` exists, in
        // which case that earlier object gets these entries appended.
        if (this::media.isInitialized) {
            media.adns.addAll(adnList)
            media.slots.addAll(codeList)
        }
    }

    /**
     * Called once per network outcome, from several threads; it reports only when no network is
     * still UNDONE.
     */
    private fun onAdnInitFinished() {
        // The lock on the provider makes the scan and the final state change one step, so two
        // callbacks finishing together cannot both report.
        synchronized(this) {
            // After the overall state has been set once, later callbacks return here and the
            // caller is not notified twice.
            if (isInitialized()) return
            var finishedAll = true
            var isPangleSuc = false
            // For example, states pangle=SUCCESS, gdt=FAILED, ks=SUCCESS give finishedAll=true and
            // isPangleSuc=true, so the overall result is success even though one network failed.
            for ((k, v) in initStates) {
                if (v == INIT_STATE_UNDONE) {
                    finishedAll = false
                } else if (k == "pangle" && v == INIT_STATE_SUCCESS) {
                    isPangleSuc = true
                }
            }
            if (finishedAll) {
                setInitState(if (isPangleSuc) INIT_STATE_SUCCESS else INIT_STATE_FAILED)
                // The result is delivered on the main looper 500 ms after the state is set, not
                // inside the lock.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        callback?.onInitResult(isPangleSuc)
                    },
                    500,
                )
            }
        }
    }

    /**
     * Records under the "GroMore" key, which is the same key the interval and daily-count checks
     * read back.
     */
    fun saveDisplayTime(adType: String, time: Long = System.currentTimeMillis()) {
        ShowRecord.saveShowTime("GroMore", adType, time)
    }

    /**
     * A network counts as present when its version lookup gives a non-blank string, so any
     * class-loading error means absent.
     */
    override fun isADNSdkExists(adnName: String): Boolean {
        return getADNSdkVersion(adnName).isNotBlank()
    }

    /**
     * A network that was never registered reads as UNDONE.
     */
    fun getInitState(adnName: String): Int {
        return initStates[adnName] ?: INIT_STATE_UNDONE
    }

    /**
     * "pangle" and "vivo" return fixed version strings; the others ask their SDK, and the catch
     * turns a missing SDK class into "".
     */
    override fun getADNSdkVersion(adnName: String): String {
        return try {
            when (adnName) {
                "pangle" -> "7.8.0.9"
                "gdt" -> SDKStatus.getIntegrationSDKVersion()
                "ks" -> KsAdSDK.getSDKVersion()
                "baidu" -> AdSettings.getSDKVersion()
                "huawei" -> {
                    val adapter = Class.forName("org.nordaren.easyads.gm.custom.hw.HwAdapter")
                        .newInstance()
                    (adapter as AdnAdapter).getSDKVersion()
                }

                "vivo" -> "6.2.7.4"
                "beizi" -> BeiZis.getSdkVersion()
                else -> ""
            }
        } catch (_: Throwable) {
            ""
        }
    }

    /**
     * Reads the per-type delay in seconds; a missing entry means no delay, and for example 30
     * becomes 30000 ms.
     */
    private fun getDelayMillis(type: String): Long {
        return (data.showCtrl[type]?.delay ?: 0) * 1000L
    }

    /**
     * -1 means no daily cap when the type has no show control entry.
     */
    private fun getDailyMaxShows(type: String): Int {
        return data.showCtrl[type]?.dailyMax ?: -1
    }

    /**
     * Defaults to 60 s, which is 60000 ms, between shows when the type has no entry.
     */
    private fun getIntervalMillis(type: String): Long {
        return (data.showCtrl[type]?.interval ?: 60) * 1000L
    }

    /**
     * Each refusal calls `option.adListener?.onResult(null)` before returning false, so callers
     * only return and need not notify the listener again.
     */
    private fun checkShowAllowed(type: String, option: AdOption<*>): Boolean {
        if (!isInitSuccess()) {
            AdSdkManager.logger.warn("未初始化或初始化失败，无法请求广告")
            option.adListener?.onResult(null)
            return false
        }
        // `isSkipRequestCheck` bypasses only the `canShowAd` gate; the init check above still
        // applies.
        if (!config.canShowAd() && !option.isSkipRequestCheck) {
            AdSdkManager.logger.warn("[${type}]广告未请求，不支持显示")
            option.adListener?.onResult(null)
            return false
        }
        // For example, with a 60 s delay and first init 20 s ago, the difference is 20000 ms,
        // which is under 60000 ms, so the request is refused.
        val delay = getDelayMillis(type)
        if (delay > 0) {
            // Compares against the stored time of the SDK's first initialization, not against this
            // process's start.
            val initTime = AdSdkManager.kvStore.decodeLong("sdk_first_init_time")
            if (System.currentTimeMillis() - initTime < delay) {
                if (AdSdkManager.logger.isDebugEnabled) {
                    AdSdkManager.logger.debug(
                        "[${type}]未达显示要求。展示需延迟：${delay / 1000}秒，SDK初始化时间：$initTime"
                    )
                }
                option.adListener?.onResult(null)
                return false
            }
        }
        val time = ShowRecord.lastShowTime("GroMore", type)
        val intervalMillis = getIntervalMillis(type)
        val dailyMax = getDailyMaxShows(type)
        val todayCount = ShowRecord.todayShowCount("GroMore", type)
        // `isSkipLimit` overrides both limits. Otherwise dailyMax 5 with todayCount 5 fails
        // because 5 > 5 is false. An interval of 30 s with the last show 20 s ago fails because
        // 20000 < 30000. A negative interval always fails.
        var check = option.isSkipLimit
                || ((dailyMax < 0 || dailyMax > todayCount)
                && (System.currentTimeMillis() - time >= intervalMillis && intervalMillis >= 0))
        if (!check) {
            if (AdSdkManager.logger.isDebugEnabled) {
                AdSdkManager.logger.debug(
                    "[${type}]未达显示要求。今日已展示：${todayCount}，最大展示：${dailyMax}，上次展示：${
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.CHINA
                        ).format(time)
                    }，最小间隔：${intervalMillis / 1000}秒"
                )
            }
            option.adListener?.onResult(null)
            return false
        }
        if (AdSdkManager.logger.isDebugEnabled) {
            AdSdkManager.logger.debug(
                "今日已展示：${todayCount}，最大展示：${dailyMax}，上次展示：${
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.CHINA
                    ).format(time)
                }，最小间隔：${intervalMillis / 1000}秒"
            )
        }
        return true
    }

    /**
     * Banners are not served here.
     */
    override fun showBanner(activity: ComponentActivity, container: ViewGroup, option: BannerOption) {
        // 不提供横幅广告，直接回调无广告
        if (checkShowAllowed("banner", option)) {
            // When the checks pass the listener still gets null, so it receives exactly one null
            // result on either path.
            option.adListener?.onResult(null)
        }
    }

    override fun showFeed(activity: ComponentActivity, container: ViewGroup, option: FeedOption) {
        if (!checkShowAllowed("feed", option)) return
        GMFeedAd(activity, container, this, option).show()
    }

    /**
     * The orientation picks the show-control key, so vertical and landscape full-screen videos
     * have separate caps and intervals.
     */
    override fun showFullVideo(activity: ComponentActivity, option: FullVideoOption) {
        if (!checkShowAllowed(if (option.isVertical) "full_video_vertical" else "full_video_landscape", option)) return
        GMFullVideoAd(activity, this, option).show()
    }

    override fun showInterstitial(activity: ComponentActivity, option: InterstitialOption) {
        if (!checkShowAllowed(if (option.isVertical) "interstitial_vertical" else "interstitial_landscape", option)) return
        GMInterstitialAd(activity, this, option).show()
    }

    override fun showReward(activity: ComponentActivity, option: RewardAdParams) {
        if (!checkShowAllowed(if (option.isVertical) "reward_vertical" else "reward_landscape", option)) return
        GMRewardAd(activity, this, option).show()
    }

    /**
     * A refused splash also calls `onFinished(false)`, in addition to the null result sent by
     * `checkShowAllowed`.
     */
    override fun showSplash(activity: ComponentActivity, container: ViewGroup, option: SplashOption) {
        if (!checkShowAllowed("splash", option)) {
            option.onFinished.invoke(false)
            return
        }
        GMSplashAd(activity, container, this, option).show()
    }

    /**
     * Runs the mediation manager's open-or-install dialog only when the gdt SDK is present;
     * otherwise it answers false at once.
     */
    override fun showOpenOrInstallAppDialog(activity: ComponentActivity, callback: OpenInstallCallback) {
        if (isADNSdkExists("gdt")) {
            // `cb` is cleared after its first use, so the callback fires at most once, whether the
            // dialog answers or no dialog is shown.
            var cb: OpenInstallCallback? = callback
            val count = TTAdSdk.getMediationManager()
                .showOpenOrInstallAppDialog { isInstall ->
                    cb?.onResult(isInstall != 0)
                    cb = null
                }
            // A count of 0 is treated as no dialog shown, so false is reported right away; any
            // nonzero install answer maps to true.
            if (count == 0) {
                cb?.onResult(false)
                cb = null
            }
        } else callback.onResult(false)
    }

    /**
     * The gdt, ks and baidu checks all return true, which sends those starts down their adapter
     * branch.
     */
    internal fun isBdAdapterExists(): Boolean {
        return true
    }

    internal fun isGdtAdapterExists(): Boolean {
        return true
    }

    internal fun isKsAdapterExists(): Boolean {
        return true
    }

    /**
     * True only when the named adapter class can be loaded; any loading error gives false.
     */
    internal fun isSigmobAdapterExists(): Boolean {
        return try {
            Class.forName("com.bytedance.msdk.adapter.sigmob.SigmobAdapterConfiguration")
            true
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Passes `config`'s permissions and device values to the main SDK on demand; phone-state
     * access is always refused.
     */
    private class TTCustomControllerImpl(private val config: AdConfig) : TTCustomController() {
        override fun isCanUseLocation(): Boolean {
            return config.canUseLocation
        }

        /**
         * Null when no position is stored; otherwise the stored coordinates are wrapped without
         * copying.
         */
        override fun getTTLocation(): LocationProvider? {
            return config.location?.let { TTGPSData(it) }
        }

        override fun isCanUsePhoneState(): Boolean {
            return false
        }

        override fun getDevOaid(): String? {
            return config.oaid
        }

        override fun getAndroidId(): String? {
            return config.androidId
        }

        override fun isCanUseWriteExternal(): Boolean {
            return config.canUseStorage()
        }

        override fun isCanUseAndroidId(): Boolean {
            return config.canUseAndroidId
        }

        /**
         * Wi-Fi state access follows the MAC-address permission rather than a separate flag.
         */
        override fun isCanUseWifiState(): Boolean {
            return config.canUseMacAddress
        }

        override fun getMacAddress(): String? {
            return config.macAddress
        }

        override fun alist(): Boolean {
            return config.isCanUseAppList
        }

        /**
         * Returns a new privacy object on each call; that object also reads `config` live.
         */
        override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
            return TTPrivacyInfo(config)
        }

        /**
         * Exposes only latitude and longitude; the timestamp in `GeoInfo` is not passed on.
         */
        class TTGPSData(private val info: GeoInfo) : LocationProvider {
            override fun getLatitude(): Double {
                return info.latitude
            }

            override fun getLongitude(): Double {
                return info.longitude
            }
        }

        /**
         * The personalization limit is the inverse of `isPersonalizedAds`, and the OAID flag is
         * fixed to false.
         */
        class TTPrivacyInfo(private val config: AdConfig) : MediationPrivacyConfig() {
            override fun isLimitPersonalAds(): Boolean {
                return !config.isPersonalizedAds
            }

            override fun isProgrammaticRecommend(): Boolean {
                return config.isProgrammaticRecommend
            }

            /**
             * Null when `config` has no package list; otherwise only the package names are sent.
             */
            override fun getCustomAppList(): List<String>? {
                val packages = config.installedPackages ?: return null
                return packages.map { it.packageName }
            }

            override fun isCanUseOaid(): Boolean {
                return false
            }
        }
    }
}
