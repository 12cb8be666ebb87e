package galbedex.lib.net

import com.google.gson.Gson

import okhttp3.ResponseBody

import com.github.jalvovia.callback.RequestCallback
import galbedex.lib.net.callback.SimpleRespCallback

import retrofit2.Converter

/**
 * Each request takes a converter that turns the response body into T before it reaches the
 * callback.
 */
interface BaseApi {

    fun gson(): Gson

    /**
     * The timeout is given in seconds.
     */
    fun setCallTimeout(seconds: Int)

    fun setBaseUrl(url: String)

    /**
     * The overload without params sends no extra query values.
     */
    fun <T> get(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    )

    fun <T> get(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>)

    fun toGetParams(params: Map<String, Any?>): String

    fun <T> post(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>)

    fun <T> postJsonBody(path: String, body: String, converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    )

    fun <T> postForm(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    )

    fun <T> delete(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    )

    fun <T> delete(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>)

    /**
     * This delete variant sends a raw string body instead of a parameter map.
     */
    fun <T> delete(path: String, body: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>)

    /**
     * The newer transport: params (a map, a bare value, a list or an entity, or null) are posted
     * as the form field data; failMsg is the message when no reply arrives.
     */
    fun postFormWithEncryptedData(path: String, params: Any?, failMsg: String, callback: SimpleRespCallback?)
}
