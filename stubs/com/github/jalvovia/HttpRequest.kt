// Stands in for com.github.jalvovia.HttpRequest of the HTTP library (not served by any registry),
// handing on to OkHttp: HttpRequest.get()/post()/delete() ... .config().url().params()/body()
// .converter().enqueue(callback). The callback runs on the main thread.
package com.github.jalvovia

import android.os.Handler
import android.os.Looper
import com.github.jalvovia.callback.ApiCallback
import com.github.jalvovia.callback.RequestCallback
import com.github.jalvovia.callback.ResponseCallback
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class HttpRequest<T> private constructor(private val method: String) {
    private var config = RequestConfig()
    private var url = ""
    private var params: Map<String, Any?>? = null
    private var body: String? = null
    private var converter: Converter<ResponseBody, *>? = null

    fun config(config: RequestConfig): HttpRequest<T> = apply { this.config = config }

    fun url(url: String): HttpRequest<T> = apply { this.url = url }

    /** Sent as form fields (a null value is left out). */
    fun params(params: Map<String, Any?>): HttpRequest<T> = apply { this.params = params }

    /** Sent as a JSON body. */
    fun body(body: String): HttpRequest<T> = apply { this.body = body }

    @Suppress("UNCHECKED_CAST")
    fun <R> converter(converter: Converter<ResponseBody, R>): HttpRequest<R> {
        this.converter = converter
        return this as HttpRequest<R>
    }

    private fun requestBody(): RequestBody? {
        body?.let { return it.toRequestBody("application/json; charset=utf-8".toMediaType()) }
        val p = params
        if (p != null) {
            val form = FormBody.Builder()
            p.forEach { (k, v) -> if (v != null) form.add(k, v.toString()) }
            return form.build()
        }
        return if (method == "GET" || method == "DELETE") null else ByteArray(0).toRequestBody(null)
    }

    fun enqueue(callback: RequestCallback<T>) {
        val builder = Request.Builder().url(url).method(method, requestBody())
        config.headers?.forEach { (k, v) -> builder.header(k, v) }
        val client = CLIENT.newBuilder().callTimeout(config.timeout.toLong(), TimeUnit.SECONDS).build()
        client.newCall(builder.build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                MAIN.post { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val bytes = response.body?.bytes() ?: ByteArray(0)
                val type = response.body?.contentType()
                val copy = { bytes.toResponseBody(type) }
                val retrofitResponse: Response<ResponseBody> = if (response.isSuccessful) {
                    Response.success(copy(), response)
                } else {
                    Response.error(copy(), response)
                }
                val converted = convert(copy())
                MAIN.post {
                    when (callback) {
                        is ResponseCallback<T> -> callback.onResponse(retrofitResponse,
                            if (response.isSuccessful) converted else null,
                            if (response.isSuccessful) null else copy())
                        is ApiCallback<T> -> callback.onResponse(retrofitResponse,
                            if (response.isSuccessful) converted else null,
                            if (response.isSuccessful) null else converted)
                        else -> if (!response.isSuccessful) {
                            callback.onError(IOException("http status = ${response.code}"))
                        }
                    }
                }
            }
        })
    }

    /** A body that cannot be converted gives null. */
    @Suppress("UNCHECKED_CAST")
    private fun convert(value: ResponseBody): T? {
        val c = converter ?: return value as T
        return try {
            c.convert(value) as T?
        } catch (e: Throwable) {
            null
        }
    }

    companion object {
        private val CLIENT = OkHttpClient()
        private val MAIN by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun get(): HttpRequest<ResponseBody> = HttpRequest("GET")

        @JvmStatic
        fun post(): HttpRequest<ResponseBody> = HttpRequest("POST")

        @JvmStatic
        fun delete(): HttpRequest<ResponseBody> = HttpRequest("DELETE")
    }
}
