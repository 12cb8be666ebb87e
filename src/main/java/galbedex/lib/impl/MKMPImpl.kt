package galbedex.lib.impl

import android.app.Application
import android.content.Context
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.LogUtils
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.LocationOption
import galbedex.lib.net.Api
import galbedex.lib.net.impl.ApiImpl
import galbedex.lib.utils.AppUtils

/**
 * The library's single implementation. initialize binds it to the running Application; calling it
 * again with another Application rebinds everything to that one.
 */
class MKMPImpl : MKMP {
    private var application: Application? = null
    private var apiImpl: Api? = null
    override var locationOption = LocationOption()
        private set

    override fun initialize(application: Application) {
        this.application = application
        MMKV.initialize(application)
        // Toasts, screen sizes and the activity tracker all follow this app from now on.
        AppHolder.initialize(application)
        apiImpl = null
        locationOption = LocationOption()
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

    override fun submitPolicyAgreed(value: Boolean) {
        getMMKV().encode(KEY_POLICY_AGREED, value)
    }

    /**
     * The ad SDKs are stand-ins that never fill an ad, so starting them only records the start.
     */
    override fun initEasyAds() {
        LogUtils.d("MKMP", "initEasyAds: canShowAd = ${canShowAd()}")
    }

    private companion object {
        const val KEY_POLICY_AGREED = "mkmp_policy_agreed"
    }
}
