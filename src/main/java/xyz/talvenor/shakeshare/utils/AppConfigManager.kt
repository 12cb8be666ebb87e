/*
 * Caches the app config fetched from MKMP. loadAppConfig answers at once from the cache when it
 * has one, then on the application executor waits up to five seconds for a geo or IP city before
 * requesting a fresh copy, which ConfigCallback stores on success.
 */
package xyz.talvenor.shakeshare.utils

import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import xyz.talvenor.shakeshare.MyApplication

object AppConfigManager {
    private var appConfig: AppConfig? = null
    
    internal class ConfigCallback(private val callback: ((AppConfig?) -> Unit)?) : RespDataCallback<AppConfig> {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: AppConfig?) {
            // Failed or empty responses leave the cache untouched, yet the callback still gets the
            // data, which may be null.
            if (success && data != null) {
                appConfig = data
            }
            callback?.invoke(data)
        }
    }
    /**
     * 加载应用配置
     */
    fun loadAppConfig(callback: ((AppConfig?) -> Unit)? = null) {
        // If already loaded, return cached config
        var cb = callback
        val config = appConfig
        if (config != null) {
            cb?.invoke(config)
            // Cleared so a caller served from cache is not called again, while the refresh below
            // still runs.
            cb = null
        }
        // Wait for location info to be available
        MyApplication.getInstance().getExecutor().execute {
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < 5000L) { // 5 second timeout
                if (AppUtils.getCurrentGeoCity()?.isNotEmpty() == true || AppUtils.getCurrentIpCity()?.isNotEmpty() == true) {
                    MKMP.getInstance().api().getAppConfig(ConfigCallback(cb))
                    return@execute
                }
                try {
                    Thread.sleep(100)
                } catch (e: Throwable) {
                }
            }
            // On timeout no request is made and the caller gets null.
            cb?.invoke(null)
        }
    }
    
    /**
     * 隐藏手机号中间四位
     */
    fun maskPhoneNumber(phone: String?): String {
        if (phone == null || phone.length < 11) {
            return ""
        }
        val start = phone.substring(0, 3)
        // For 13812345678 this keeps 138 and 5678, giving 138****5678.
        val end = phone.substring(7)
        return "$start****$end"
    }
    /**
     * Without a loaded config only VIP grants access; with one, the charge flag also counts.
     */
    fun hasPaidAccess(): Boolean = if (AppUtils.getAppConfig() != null) {
        AppUtils.isCharge() || AppUtils.isVip()
    } else {
        AppUtils.isVip()
    }
}
