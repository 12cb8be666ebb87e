package galbedex.lib.impl

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.LogUtils
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.LocationOption
import galbedex.lib.net.Api
import galbedex.lib.net.impl.ApiImpl
import galbedex.lib.utils.AppUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The library's single implementation. initialize binds it to the running Application; calling it
 * again with another Application rebinds everything to that one.
 */
class MKMPImpl : MKMP {
    private var application: Application? = null
    private var apiImpl: Api? = null
    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool()
    override var locationOption = LocationOption()
        private set
    override var isDebugMode: Boolean = false

    override fun initialize(application: Application) {
        this.application = application
        MMKV.initialize(application)
        // Toasts, screen sizes and the activity tracker all follow this app from now on.
        AppHolder.initialize(application)
        apiImpl = null
        locationOption = LocationOption()
        val mmkv = getMMKV()
        if (mmkv.decodeLong(KEY_FIRST_RUN) == 0L) {
            mmkv.encode(KEY_FIRST_RUN, System.currentTimeMillis())
        }
    }

    override fun context(): Context = application ?: throw IllegalStateException("MKMP.initialize(app) has not run")

    @Synchronized
    override fun api(): Api = apiImpl ?: ApiImpl().also { apiImpl = it }

    override fun getMMKV(): MMKV = MMKV.defaultMMKV()

    override val isPolicyAgreed: Boolean
        get() = getMMKV().decodeBool(KEY_POLICY_AGREED)

    /**
     * Ads only for users who are not VIP, and only after the privacy policy was agreed.
     */
    override fun canShowAd(): Boolean = isPolicyAgreed && !AppUtils.isVip()

    override fun appFirstRunTimestamp(): Long = getMMKV().decodeLong(KEY_FIRST_RUN)

    /**
     * null when the phone has no telephony service.
     */
    override fun hasSimCard(): Boolean? {
        val tm = context().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        val state = tm.simState
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN
    }

    override fun submitPolicyAgreed(value: Boolean) {
        getMMKV().encode(KEY_POLICY_AGREED, value)
    }

    /**
     * The ad SDKs are stand-ins that never fill an ad, so starting them only records the start.
     */
    override fun initEasyAds() {
        LogUtils.d("MKMP", "initEasyAds: canShowAd = ${canShowAd()}")
    }

    override fun runOnIoThread(task: Runnable) {
        ioExecutor.execute(task)
    }

    private companion object {
        const val KEY_POLICY_AGREED = "mkmp_policy_agreed"
        const val KEY_FIRST_RUN = "mkmp_first_run_timestamp"
    }
}
