/*
 * Subclass of Android's Application that, in the main process, restores a stored consent flag and
 * only starts third-party SDKs (Mob, JPush, GeTui) once that flag is set. The agreePolicy flag is
 * the shared gate read by the init methods, and the isJPushInited and isMobInited flags stop each
 * of those SDKs from being started twice. onCreate stores the static instance first so the
 * companion accessors work. After that, onPolicyAgree saves consent and starts the SDKs. The class
 * also keeps per-user session objects and a shared cached thread pool.
 */
package xyz.talvenor.shakeshare

import android.app.Application
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.bun.miitmdid.core.MdidSdkHelper
import com.igexin.sdk.PushManager
import com.github.commons.util.DebugUtil
import com.github.commons.util.LogUtil
import com.google.gson.Gson
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import galbedex.lib.MKMP
import galbedex.lib.entity.Couple
import galbedex.lib.entity.OtherHalfInfo
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.SysInfoUtil

class MyApplication : Application() {

    val executorService: ExecutorService = Executors.newCachedThreadPool()

    var halfInfo: OtherHalfInfo? = null
    var couple: Couple? = null

    /**
     * Stays false until onCreate reads the "policy_shown" key from MMKV or onPolicyAgree sets it.
     */
    var agreePolicy = false

    private var isJPushInited = false
    private var isMobInited = false
    private fun initJPush() {
        if (agreePolicy && !isJPushInited) {
            isJPushInited = true
            JPushInterface.setDebugMode(DebugUtil.isDebuggable(this))
            JPushInterface.init(this)
        }
    }

    /**
     * Synchronized because both onPolicyAgree and onBindPhoneOpened call it, so the check and set
     * of isMobInited cannot interleave.
     */
    @Synchronized
    fun initMobSdk() {
        if (!isMobInited && agreePolicy) {
            // The configured key pair is used only when both key and secret are non-empty. For
            // example, a key with an empty secret falls back to the default app.
            val mobApp = AppUtils.getAppConfig()?.mobTechApp.let {
                if (TextUtils.isEmpty(it?.appKey) || TextUtils.isEmpty(it?.appSecret)) {
                    null
                } else {
                    it
                }
            } ?: AppUtils.getDefaultMobApp()
            MobSDK.init(this, mobApp!!.appKey, mobApp.appSecret)
            // Set only after MobSDK.init returns, so an exception there leaves the flag false and
            // a later call tries again.
            isMobInited = true
        }
    }

    companion object {

        private var inst: MyApplication? = null
        /**
         * The JVM getter is renamed so it does not clash with getInstance(). Both throw if read
         * before onCreate has set inst.
         */
        @get:JvmName("instanceProp")
        val instance: MyApplication
            get() = inst!!

        @JvmStatic
        fun getInstance(): MyApplication = inst!!

        @JvmField
        val gson: Gson = Gson()

        @JvmStatic
        fun getGson(): Gson = gson
    }

    fun executor(): ExecutorService = executorService

    fun getExecutor(): ExecutorService = executorService

    fun mmkv(): MMKV = MMKV.defaultMMKV()

    fun getMmkv(): MMKV = MMKV.defaultMMKV()

    fun getMMKV(): MMKV = MMKV.defaultMMKV()

    fun isVip(): Boolean = AppUtils.isVip()

    fun isDebug(): Boolean = DebugUtil.isDebuggable(this)

    /**
     * Push services start only after consent: JPush through initJPush, then GeTui.
     */
    fun initPush() {
        initJPush()
        if (agreePolicy) {
            PushManager.getInstance().initialize(this)
        }
    }

    fun initSdk() {
        initMobSdk()
        MKMP.getInstance().initEasyAds()
    }

    /**
     * Called off the main thread once JPush or GeTui has registered this device.
     */
    fun onPushReady() {
        LogUtil.d("MyApplication", "push ready: jg=${JPushInterface.getRegistrationID(this)}, gt=${PushManager.getInstance().getClientid(this)}")
    }

    /**
     * Clears the session state kept for the signed-in user.
     */
    fun onLogout() {
        halfInfo = null
        couple = null
    }

    /**
     * The bind-phone screen sends SMS codes, which need the Mob SDK.
     */
    fun onBindPhoneOpened() {
        initMobSdk()
    }

    fun setWxOpenId(openId: String?) {
        // A null id is stored as an empty string.
        mmkv().encode("wx_open_id", openId ?: "")
    }

    override fun onCreate() {
        super.onCreate()

        inst = this
        // Only the process whose name equals the package name restores consent. Other processes
        // keep agreePolicy false, so the initJPush call below does nothing there.
        if (packageName == AppUtils.getCurProcessName(this)) {
            MKMP.initialize(this)
            MKMP.getLocationOption().isAutoStopWhenSuccess = true
            agreePolicy =
                    MMKV.defaultMMKV().decodeBool("policy_shown")
            if (agreePolicy) {
                // Runs on every launch after the first agreement, so consent is resubmitted to
                // MKMP and Mob each time.
                onPolicyAgree()
            }
        }

        // With consent already given, onPolicyAgree has already started JPush, so the flag turns
        // this call into a no-op.
        initJPush()
    }

    fun onPolicyAgree() {
        agreePolicy = true
        MMKV.defaultMMKV().encode("policy_shown", true)
        MKMP.submitPolicyAgreed()
        MobSDK.submitPolicyGrantResult(true, null)
        initMobSdk()
        initJPush()

        try {
            // The OAID is stored only when the supplier returns a non-empty value. Any Throwable
            // from the lookup is swallowed, so it cannot abort startup.
            MdidSdkHelper.InitSdk(this, true) { _, supplier ->
                if (!TextUtils.isEmpty(supplier.oaid)) {
                    LogUtil.d("MyApplication", "OAID = ${supplier.oaid}")
                    SysInfoUtil.setOaid(this, supplier.oaid)
                }
            }
        } catch (ignored: Throwable) {
        }
    }

}
