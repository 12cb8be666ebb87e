/*
 * Builds and sends HTTP requests through HttpRequest, each starting from getBaseUrl plus a path
 * and carrying a RequestConfig made fresh by getReqConfig with the call timeout, identifying
 * headers and the stored token. The generic get, post and delete methods hand the raw body to the
 * caller's Retrofit converter and callback. The postFormWith methods go through postEnvelope
 * instead, which parses the {code, msg, data} reply and reports success, code, message and data
 * text. Token-related codes are diverted to an EventBus relogin event or a token check before the
 * caller hears anything. Subclasses reuse the protected helpers and the native path and
 * header-name functions.
 */
package galbedex.lib.net.impl

import android.os.Build

import app.callback.DataCallbackParser
import com.github.commons.util.HashUtils
import com.github.jalvovia.HttpRequest
import com.github.jalvovia.RequestConfig
import com.github.jalvovia.callback.RequestCallback
import com.github.jalvovia.callback.ResponseCallback
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import java.net.URLEncoder

import galbedex.lib.MKMP
import galbedex.lib.entity.Resp
import galbedex.lib.net.BaseApi
import galbedex.lib.net.callback.RespDataConverter
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Converter
import retrofit2.Response

/**
 * Open so API groups such as CalendarApiImpl extend it and inherit request building; each instance
 * keeps its own base URL override and timeout.
 */
open class BaseApiImpl() : BaseApi {

    /**
     * The newer impls (FriendPairApiImpl, MessageApiImpl) are built by the ApiImpl they serve.
     */
    constructor(api: ApiImpl) : this()

    companion object {
        /**
         * The native api-lib holds the hidden header names and paths. Without it those headers
         * are not sent and the requests whose path only it knows fail.
         */
        private val apiLibLoaded: Boolean = try {
            // Any Throwable, such as UnsatisfiedLinkError when the library is absent, is caught,
            // so the class still loads and the flag is simply false.
            System.loadLibrary("api-lib")
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Null means the setting server.url, read for each request. setBaseUrl replaces it for this
     * instance only.
     */
    private var baseUrl: String? = null
    /**
     * Shared with subclasses and exposed by gson(); dataForm uses it to serialise params into the
     * data field.
     */
    protected val gson = Gson()
    /**
     * Copied into each RequestConfig built after it changes; requests already built keep the value
     * they were given.
     */
    private var callTimeout = 20

    protected fun getBaseUrl(): String {
        // The default applies only when the property is unset, so the non-null assertion cannot
        // fail.
        return baseUrl ?: System.getProperty("server.url", "http://127.0.0.1:8080")!!
    }

    /**
     * Carries the same four values as the identifying headers, as a map for subclasses to merge
     * into request params; a new map is made each call, so callers may add to it freely.
     */
    protected fun getCommonParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["version"] = AppUtils.getVersionCode()
        params["channel"] = AppUtils.getChannel()
        params["appName"] = AppUtils.getAppName()
        params["appId"] = AppUtils.getPackageName()
        return params
    }

    /**
     * Built anew for every request so the timestamp, sign and token reflect the moment of sending.
     */
    private fun getReqConfig(): RequestConfig {
        val reqConfig = RequestConfig()
        reqConfig.timeout = callTimeout
        val headers = HashMap<String, String>()
        reqConfig.headers = headers
        if (apiLibLoaded) {
        headers[headerAppId()] = AppUtils.getPackageName()
        // The app name is URL-encoded as UTF-8 so a name with non-ASCII characters fits in a
        // header value.
        headers[headerAppName()] = URLEncoder.encode(AppUtils.getAppName().toString(), "utf-8")
        headers[headerVersion()] = "${AppUtils.getVersionCode()}"
        headers[headerChannel()] = AppUtils.getChannel()
        val now = System.currentTimeMillis().toString()
        headers[headerTimestamp()] = now
        // Sign input is the package name, a dot and the same millisecond timestamp sent in the
        // header, e.g. a.b plus 1700000000000 gives a.b.1700000000000, so the sign changes with
        // every timestamp.
        val signPlain = AppUtils.getPackageName() + "." + now
        headers[headerSign()] = HashUtils.hash(signPlain)
        headers[headerModel()] = Build.MODEL
        headers[headerBrand()] = Build.BRAND
        headers[headerManufacturer()] = Build.MANUFACTURER
        }
        // token
        val token = AppUtils.getToken()
        // The token header is added whether or not the native library loaded; a null or empty
        // token is left out.
        if (token != null && token.isNotEmpty()) {
            headers["token"] = token
        }
        return reqConfig
    }

    /**
     * Joined to paths by plain concatenation, so a trailing slash here and a leading one in the
     * path give a double slash.
     */
    override fun setBaseUrl(url: String) {
        baseUrl = url
    }

    override fun setCallTimeout(seconds: Int) {
        callTimeout = seconds
    }

    override fun gson(): Gson {
        return gson
    }

    /**
     * The query string is appended straight after the path, e.g. path /a with {x=1} gives
     * base/a?x=1.
     */
    override fun <T> get(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.get().config(reqConfig).url(getBaseUrl() + path + toGetParams(params))
            .converter(converter)
            .enqueue(callback)
    }

    override fun <T> get(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.get().config(reqConfig).url(getBaseUrl() + path)
            .converter(converter)
            .enqueue(callback)
    }

    override fun <T> post(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.post().config(reqConfig).url(getBaseUrl() + path)
            .converter(converter).enqueue(callback)
    }

    override fun <T> postForm(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.post().params(params).config(reqConfig).url(getBaseUrl() + path)
            .converter(converter).enqueue(callback)
    }

    /**
     * The body text is sent as given; turning an object into JSON is up to the caller.
     */
    override fun <T> postJsonBody(path: String, body: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.post().config(reqConfig).url(getBaseUrl() + path)
            .converter(converter)
            .body(body).enqueue(callback)
    }

    override fun <T> delete(path: String, body: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.delete().config(reqConfig).url(getBaseUrl() + path)
            .converter(converter).body(body)
            .enqueue(callback)
    }

    /**
     * Same params handling as postForm, but on a DELETE request; where the params end up is
     * decided by HttpRequest.
     */
    override fun <T> delete(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.delete().params(params).config(reqConfig).url(getBaseUrl() + path)
            .converter(converter)
            .enqueue(callback)
    }

    override fun <T> delete(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val reqConfig = getReqConfig()
        HttpRequest.delete().config(reqConfig).url(getBaseUrl() + path)
            .converter(converter)
            .enqueue(callback)
    }

    /**
     * Keys and values go in through string templates exactly as written, so {a=1, b=null} gives
     * ?a=1&b=null and an empty map gives a lone ?.
     */
    override fun toGetParams(params: Map<String, Any?>): String {
        val sbParams = StringBuilder("?")
        for ((k, v) in params) {
            // A separator goes before every pair except the first, detected by the builder still
            // holding only the leading ?.
            if (sbParams.toString() != "?") {
                sbParams.append("&")
            }
            sbParams.append("$k=$v")
        }
        return sbParams.toString()
    }

    /**
     * Posts params as the form field data (JSON; the cipher is not in the tree) and answers the
     * envelope {code, msg, data} to the callback.
     */
    override fun postFormWithEncryptedData(path: String, params: Any?, failMsg: String, callback: SimpleRespCallback?) {
        // A null callback is allowed; the request is still sent and its outcome is dropped.
        postEnvelope(path, dataForm(params), failMsg, { callback?.onOriginResponse(it) }) { success, code, msg, _ ->
            callback?.onResponse(success, code, msg)
        }
    }

    /**
     * The data part of the reply goes through converter to its callback.
     */
    fun <T> postFormWithEncryptedData(path: String, params: Any?, failMsg: String, converter: RespDataConverter<T>) {
        // A conversion that throws gives null data instead of an exception, so onResponse is still
        // called with the envelope's code and message.
        postEnvelope(path, dataForm(params), failMsg, { converter.callback?.onOriginResponse(it) }) { success, code, msg, data ->
            converter.callback?.onResponse(success, code, msg, data?.let { convertOrNull { converter.convert(it) } })
        }
    }

    fun <T> postFormWithEncryptedData(path: String, params: Any?, failMsg: String, parser: DataCallbackParser<T>) {
        postEnvelope(path, dataForm(params), failMsg, { parser.callback?.onOriginResponse(it) }) { success, code, msg, data ->
            parser.callback?.onResponse(success, code, msg, data?.let { convertOrNull { parser.parse(it) } })
        }
    }

    /**
     * Posts params as plain form fields (the signature is not in the tree).
     */
    fun postFormWithSignedParams(path: String, params: Map<String, Any>, failMsg: String, callback: SimpleRespCallback) {
        // Params are sent directly as the form, not wrapped into a single data field the way
        // dataForm does.
        postEnvelope(path, params, failMsg, { callback.onOriginResponse(it) }) { success, code, msg, _ ->
            callback.onResponse(success, code, msg)
        }
    }

    private fun dataForm(params: Any?): Map<String, Any?> {
        // Null params send an empty form; otherwise the whole object becomes one field, e.g.
        // {id=3} gives data={"id":3}.
        return if (params == null) emptyMap() else mapOf("data" to gson.toJson(params))
    }

    /**
     * Only Exception is caught; Errors thrown by the block still propagate.
     */
    private fun <T> convertOrNull(block: () -> T?): T? {
        return try {
            block()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * onResult gets the data part as text: a string or number without quotes, an object or array
     * as JSON, null when absent. An expired token asks for a new login and an invalid one is
     * checked first, as NetCallback does; the callback then hears nothing, unless the check finds
     * the token still good, when it gets this reply as a failure.
     */
    private fun postEnvelope(
        path: String, form: Map<String, Any?>, failMsg: String,
        onOrigin: (Response<ResponseBody>) -> Unit, onResult: (Boolean, Int, String, String?) -> Unit
    ) {
        // The converter reads the whole body as a string, so successBody holds the raw JSON text.
        HttpRequest.post().params(form).config(getReqConfig()).url(getBaseUrl() + path)
            .converter(Converter<ResponseBody, String> { it.string() })
            .enqueue(object : ResponseCallback<String> {
                override fun onError(t: Throwable) {
                    onResult(false, -1, failMsg, null)
                }

                override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
                    val obj = try {
                        // The error body is parsed too, so an envelope in an error body is still
                        // read; a body that is unreadable or not a JSON object gives null.
                        JsonParser.parseString(successBody ?: errorBody?.string()).asJsonObject
                    } catch (e: Exception) {
                        null
                    }
                    if (obj == null) {
                        // With no envelope to read, the HTTP status code is reported in place of
                        // an envelope code.
                        onResult(false, response.code(), failMsg, null)
                        return
                    }
                    // A missing code becomes -1; a missing or JSON-null msg becomes an empty
                    // string.
                    val code = obj.get("code")?.asInt ?: -1
                    val msg = obj.get("msg")?.takeIf { !it.isJsonNull }?.asString ?: ""
                    // These returns skip both onResult and onOrigin, so for token replies the
                    // caller sees neither the result nor the raw response.
                    if (code == Resp.CODE_TOKEN_EXPIRED) {
                        EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                        return
                    } else if (code == Resp.CODE_TOKEN_INVALID) {
                        MKMP.api().checkTokenExpires(false) { success ->
                            if (!success) {
                                EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                            } else {
                                onResult(false, code, msg, null)
                            }
                        }
                        return
                    }
                    // onOrigin runs only on this path, after onResult, so callers never get the
                    // raw response for token replies or unparseable bodies.
                    onResult(code == Resp.CODE_SUCCESS, code, msg, dataText(obj.get("data")))
                    onOrigin(response)
                }
            })
    }

    /**
     * For example, "abc" gives abc, 5 gives 5, and {"a":1} gives {"a":1} as JSON text.
     */
    private fun dataText(data: JsonElement?): String? {
        return when {
            data == null || data.isJsonNull -> null
            data.isJsonPrimitive -> data.asString
            else -> data.toString()
        }
    }

    /**
     * Implemented in the native library; calling any of these when loading failed throws
     * UnsatisfiedLinkError, which is why getReqConfig checks apiLibLoaded before using the header
     * names.
     */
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
