package galbedex.lib

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import galbedex.lib.entity.LocationOption
import galbedex.lib.entity.Theme
import galbedex.lib.helper.MarketVersionChecker
import galbedex.lib.impl.MKMPImpl
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.iter.OrderCache
import galbedex.lib.net.Api

/**
 * Library entry point, implemented by MKMPImpl and created on the first getInstance call.
 */
interface MKMP {
    fun context(): Context
    val clientId: String?
    fun api(): Api
    fun getMMKV(): MMKV
    val locationOption: LocationOption
    val appInfoProvider: InitDataProvider
    var isDebugMode: Boolean
    val isPolicyAgreed: Boolean

    /**
     * 是否应该显示广告
     */
    fun canShowAd(): Boolean
    fun appFirstRunTimestamp(): Long

    val orderCache: OrderCache

    /**
     * 货币：支持的货币和中文名
     */
    val currencyCnNames: Map<String, String>
    var theme: Theme
    val marketVersionChecker: MarketVersionChecker

    fun setUseCacheIpGeoOnly(flag: Boolean)
    fun setLogEnabled(flag: Boolean)
    fun hasSimCard(): Boolean?

    fun submitPolicyAgreed(value: Boolean)
    fun initEasyAds()
    fun runOnIoThread(task: Runnable)
    fun locateByIp()
    fun initialize(application: Application, applicationId: String, infoProvider: InitDataProvider)

    companion object {
        // Holds the single instance; stays null until first requested.
        private var _inst: MKMP? = null

        @JvmStatic
        fun getInstance(): MKMP {
            // Checked again inside the lock so a thread that waited does not build a second
            // MKMPImpl.
            if (_inst == null) {
                synchronized(MKMPImpl::class.java) {
                    if (_inst == null) {
                        _inst = MKMPImpl()
                    }
                }
            }
            return _inst!!
        }
    }
}
