package galbedex.lib.net.impl

import android.os.Build

import callback.RequestCallback
import com.github.commons.util.HashUtils
import com.github.jalvovia.HttpRequest
import com.github.jalvovia.RequestConfig
import com.google.gson.Gson

import java.net.URLEncoder

import galbedex.lib.net.BaseApi
import galbedex.lib.utils.AppUtils

import okhttp3.ResponseBody

import retrofit2.Converter

open class BaseApiImpl : BaseApi {

    companion object {
        init {
            System.loadLibrary("api-lib")
        }
    }

    /**
     * Starts from the native default. setBaseUrl replaces it for this instance only, and later
     * requests use the new value.
     */
    private var baseUrl : String = baseUrl()
    protected val gson = Gson()
    /**
     * This is in seconds. It is read each time getReqConfig runs, so setCallTimeout affects only
     * requests started after it.
     */
    private var callTimeout = 20

    protected fun getBaseUrl(): String {
        return baseUrl
    }

    protected fun getCommonParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["version"] = AppUtils.getVersionCode()
        params["channel"] = AppUtils.getChannel()
        params["appName"] = AppUtils.getAppName()
        params["appId"] = AppUtils.getPackageName()
        return params
    }

    /**
     * The config is rebuilt for every request, so the timestamp, the sign and the token are
     * current for each call.
     */
    private fun getReqConfig(): RequestConfig {
        val reqConfig = RequestConfig()
        reqConfig.timeout = callTimeout
        val headers = HashMap<String, String>()
        reqConfig.headers = headers
        headers[headerAppId()] = AppUtils.getPackageName()
        // The app name is UTF-8 URL-encoded so that non-ASCII names are still valid header values.
        headers[headerAppName()] = URLEncoder.encode(AppUtils.getAppName().toString(), "utf-8")
        headers[headerVersion()] = "${AppUtils.getVersionCode()}"
        headers[headerChannel()] = AppUtils.getChannel()
        val now = System.currentTimeMillis().toString()
        headers[headerTimestamp()] = now
        // The sign uses the same timestamp sent in the header. For example, package "a.b" at 12345
        // hashes "a.b.12345".
        val signPlain = AppUtils.getPackageName() + "." + now
        headers[headerSign()] = HashUtils.hash(signPlain)
        headers[headerModel()] = Build.MODEL
        headers[headerBrand()] = Build.BRAND
        headers[headerManufacturer()] = Build.MANUFACTURER
        // token
        val token = AppUtils.getToken()
        // The token header is sent only when a token is present and not empty.
        if (token != null && token.isNotEmpty()) {
            headers["token"] = token
        }
        return reqConfig
    }

    override fun setBaseUrl(url: String) {
        baseUrl = url
    }

    override fun setCallTimeout(seconds: Int) {
        callTimeout = seconds
    }

    override fun gson(): Gson {
        return gson
    }

    override fun <T> get(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        // The query string is appended after the path, so the path must not already contain a '?'.
        HttpRequest.get().config(reqConfig).url(baseUrl + path + toGetParams(params))
            .converter(converter)
            .enqueue(callback)
    }

    override fun <T> get(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.get().config(reqConfig).url(baseUrl + path)
            .converter(converter)
            .enqueue(callback)
    }

    override fun <T> post(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.post().config(reqConfig).url(baseUrl + path)
            .converter(converter).enqueue(callback)
    }

    override fun <T> postForm(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.post().params(params).config(reqConfig).url(baseUrl + path)
            .converter(converter).enqueue(callback)
    }

    override fun <T> postJsonBody(path: String, body: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.post().config(reqConfig).url(baseUrl + path)
            .converter(converter)
            .body(body).enqueue(callback)
    }

    override fun <T> delete(path: String, body: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.delete().config(reqConfig).url(baseUrl + path)
            .converter(converter).body(body)
            .enqueue(callback)
    }

    override fun <T> delete(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.delete().params(params).config(reqConfig).url(baseUrl + path)
            .converter(converter)
            .enqueue(callback)
    }

    override fun <T> delete(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.delete().config(reqConfig).url(baseUrl + path)
            .converter(converter)
            .enqueue(callback)
    }

    /**
     * Builds a string like "?a=1&b=2" from {a=1, b=2}, in map iteration order. Keys and values are
     * inserted as given, and an empty map yields "?".
     */
    override fun toGetParams(params: Map<String, Any>): String {
        val sbParams = StringBuilder("?")
        for ((k, v) in params) {
            // This leaves out the "&" before the first pair.
            if (sbParams.toString() != "?") {
                sbParams.append("&")
            }
            sbParams.append("$k=$v")
        }
        return sbParams.toString()
    }

    protected external fun baseUrl(): String
    protected external fun headerAppId(): String
    protected external fun headerVersion(): String
    protected external fun headerChannel(): String
    protected external fun headerTimestamp(): String
    protected external fun headerAppName(): String
    protected external fun headerSign(): String
    protected external fun headerModel(): String
    protected external fun headerBrand(): String
    protected external fun headerManufacturer(): String
    protected external fun loginByPasswordPath(): String
    protected external fun loginByTokenPath(): String
    protected external fun userExistsPath(): String
    protected external fun changePasswordPath(): String
    protected external fun deleteAccountPath(): String
    protected external fun getUserInfoPath(): String
    protected external fun registerPath(): String
    protected external fun resetPasswordByCodePath(): String
    protected external fun codeLoginPath(): String
    protected external fun getAppConfigPath(): String
    protected external fun getRecommendAppsPath(): String
    protected external fun getAppInfoPath(): String
    protected external fun getGoodsListPath(): String
    protected external fun placeOrderPath(): String
    protected external fun queryOrderStatusPath(): String
    protected external fun cancelOrderPath(): String
    protected external fun checkTokenExpiresPath(): String
}
