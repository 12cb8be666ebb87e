package galbedex.lib.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.MobTechApp
import xyz.talvenor.shakeshare.BuildConfig

/**
 * App-wide data kept between launches (login result, app config and app info as last fetched from
 * the server), stored as JSON in MMKV, plus facts about the installed app.
 */
object AppUtils {
    private const val KEY_LOGIN_RESP = "login_resp_data"
    private const val KEY_USERNAME = "username"
    private const val KEY_PASSWORD = "password"
    private const val KEY_APP_CONFIG = "app_config"
    private const val KEY_APP_INFO = "app_info"
    private const val KEY_FIGURE_URL_PREFIX = "figure_url_"
    private const val KEY_GEO_CITY = "current_geo_city"
    private const val KEY_IP_CITY = "current_ip_city"

    private val gson = Gson()

    private fun mmkv(): MMKV = MMKV.defaultMMKV()

    private fun context(): Context = MKMP.getInstance().context()

    private fun <T> load(key: String, cls: Class<T>): T? {
        val json = mmkv().decodeString(key) ?: return null
        return try {
            gson.fromJson(json, cls)
        } catch (e: Exception) {
            null
        }
    }

    private fun save(key: String, value: Any?) {
        if (value == null) mmkv().removeValueForKey(key) else mmkv().encode(key, gson.toJson(value))
    }

    @JvmStatic
    fun getAppConfig(): AppConfig? = load(KEY_APP_CONFIG, AppConfig::class.java)

    @JvmStatic
    fun saveAppConfig(config: AppConfig?) = save(KEY_APP_CONFIG, config)

    @JvmStatic
    fun getAppInfo(): AppInfo? = load(KEY_APP_INFO, AppInfo::class.java)

    @JvmStatic
    fun saveAppInfo(info: AppInfo?) = save(KEY_APP_INFO, info)

    @JvmStatic
    fun getLoginRespData(): LoginResp? = load(KEY_LOGIN_RESP, LoginResp::class.java)

    /**
     * The username is also kept on its own, so the login screens can fill it in after a logout.
     */
    @JvmStatic
    fun saveLoginRespData(resp: LoginResp?) {
        save(KEY_LOGIN_RESP, resp)
        resp?.userInfo?.username?.let { mmkv().encode(KEY_USERNAME, it) }
    }

    @JvmStatic
    fun clearLoginRespData() {
        mmkv().removeValueForKey(KEY_LOGIN_RESP)
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = !getToken().isNullOrEmpty()

    @JvmStatic
    fun getToken(): String? = getLoginRespData()?.token

    @JvmStatic
    fun getUserId(): String? = getLoginRespData()?.userInfo?.id

    /**
     * The logged-in user's name, else the last one that logged in on this phone.
     */
    @JvmStatic
    fun getUsername(): String? = getLoginRespData()?.userInfo?.username ?: mmkv().decodeString(KEY_USERNAME)

    @JvmStatic
    fun getPassword(): String? = mmkv().decodeString(KEY_PASSWORD)

    @JvmStatic
    fun clearPassword() {
        mmkv().removeValueForKey(KEY_PASSWORD)
    }

    /**
     * VIP comes only from the server's user data: VIP until userInfo.vipExpires (ms).
     */
    @JvmStatic
    fun isVip(): Boolean {
        val expires = getLoginRespData()?.userInfo?.vipExpires ?: return false
        return expires > System.currentTimeMillis()
    }

    /**
     * Whether the paid modes cost something. Until the app config says otherwise they do.
     */
    @JvmStatic
    fun isCharge(): Boolean = getAppConfig()?.charge != false

    /**
     * Alipay is always offered: without its app the Alipay SDK pays through its web cashier.
     */
    @JvmStatic
    fun hasAvailablePayMethod(context: Context): Boolean = true

    /**
     * A mainland mobile number: 11 digits starting with 1. Strict also requires the second digit to
     * be 3–9, as every issued number range has.
     */
    @JvmStatic
    @JvmOverloads
    fun isPhoneNumRight(phone: String?, strict: Boolean = true): Boolean {
        if (phone == null) return false
        return if (strict) phone.matches(Regex("^1[3-9]\\d{9}$")) else phone.matches(Regex("^1\\d{10}$"))
    }

    @JvmStatic
    fun getFigureUrl(userId: String): String? = mmkv().decodeString(KEY_FIGURE_URL_PREFIX + userId)

    @JvmStatic
    fun saveFigureUrl(userId: String, url: String) {
        mmkv().encode(KEY_FIGURE_URL_PREFIX + userId, url)
    }

    @JvmStatic
    fun getPolicyUrl(): String = getAppInfo()?.policyUrl ?: ""

    @JvmStatic
    fun getAgreementUrl(): String = getAppInfo()?.agreementUrl ?: ""

    @JvmStatic
    fun getSdkListUrl(): String = getAppInfo()?.sdkListUrl ?: ""

    @JvmStatic
    fun getPersonalInfoCollectionListUrl(): String = getAppInfo()?.personalInfoCollectionListUrl ?: ""

    @JvmStatic
    fun getCurrentGeoCity(): String? = mmkv().decodeString(KEY_GEO_CITY)

    @JvmStatic
    fun getCurrentIpCity(): String? = mmkv().decodeString(KEY_IP_CITY)

    /**
     * The MobTech app built into this package, used when the app config names none.
     */
    @JvmStatic
    fun getDefaultMobApp(): MobTechApp? =
        MobTechApp(BuildConfig.MOB_APP_KEY, BuildConfig.MOB_APP_SECRET, BuildConfig.MOB_TEMP_CODE)

    @JvmStatic
    fun getAppName(): String = context().applicationInfo.loadLabel(context().packageManager).toString()

    @JvmStatic
    fun getPackageName(): String = context().packageName

    @JvmStatic
    fun getChannel(): String = BuildConfig.APP_CHANNEL

    @JvmStatic
    fun getVersionCode(): Int = BuildConfig.VERSION_CODE

    @JvmStatic
    fun getBuildVersion(): String = BuildConfig.BUILD_VERSION

    /**
     * Name of the process this code runs in, e.g. the package name for the main process.
     */
    @JvmStatic
    fun getCurProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    /**
     * Opens this app's page in the system settings, where its permissions can be changed.
     */
    @JvmStatic
    fun jumpToSysAppDetail(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
