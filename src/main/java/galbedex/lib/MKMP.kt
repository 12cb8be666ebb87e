/*
 * Declares the library's entry point for context, network api, MMKV storage, location options,
 * policy consent and ad setup. The companion lazily creates one MKMPImpl and stores it in a
 * volatile field. It also offers static shortcuts that each forward to that instance.
 */
package galbedex.lib

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import galbedex.lib.entity.LocationOption
import galbedex.lib.impl.MKMPImpl
import galbedex.lib.net.Api

interface MKMP {
    fun context(): Context
    fun api(): Api
    fun getMMKV(): MMKV
    val locationOption: LocationOption
    val isPolicyAgreed: Boolean

    /**
     * 是否应该显示广告
     */
    fun canShowAd(): Boolean
    fun submitPolicyAgreed(value: Boolean)
    fun initEasyAds()
    fun initialize(application: Application)

    companion object {
        @Volatile
        private var _inst: MKMP? = null

        @JvmStatic
        fun getInstance(): MKMP {
            if (_inst == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                synchronized(MKMPImpl::class.java) {
                    if (_inst == null) {
                        _inst = MKMPImpl()
                    }
                }
            }
            return _inst!!
        }

        // Static forms used by the callers; they forward to the single instance.
        @get:JvmName("instanceProp")
        val instance: MKMP
            get() = getInstance()

        val policyAgreed: Boolean
            get() = getInstance().isPolicyAgreed

        fun api(): Api = getInstance().api()

        fun initialize(application: Application) = getInstance().initialize(application)

        fun getLocationOption(): LocationOption = getInstance().locationOption

        // Always submits true; the companion offers no way to withdraw consent.
        fun submitPolicyAgreed() = getInstance().submitPolicyAgreed(true)

        fun canAdShow(): Boolean = getInstance().canShowAd()
    }
}
