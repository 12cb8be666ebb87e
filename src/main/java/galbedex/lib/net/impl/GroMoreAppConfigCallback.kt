/*
 * Fetches the GroMore config as a gzip-compressed body. A successful reply is decompressed,
 * decoded as UTF-8, checked to be JSON and passed on as a raw string with Resp.CODE_SUCCESS.
 * Decoding or parse errors and non-success replies become failures with code 0. Transport errors
 * become failures with code -1, and every failure carries null data.
 */
package galbedex.lib.net.impl

import cn.wandersnail.commons.util.LogUtils

import com.github.jalvovia.callback.ResponseCallback

import com.google.gson.JsonParser

import kotlin.text.Charsets

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.CompressUtil

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * GroMore配置回调
 */
internal class GroMoreAppConfigCallback(private val callback: RespDataCallback<String>) : ResponseCallback<ResponseBody> {
    override fun onResponse(response: Response<ResponseBody>, successBody: ResponseBody?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            try {
                // bytes() reads the whole body and closes it, so the body can be consumed only
                // once.
                val config = CompressUtil.decompressByGZIP(successBody.bytes()).toString(Charsets.UTF_8)
                // The parsed tree is discarded; a malformed config throws here and ends up in the
                // catch below instead of reaching the caller.
                JsonParser.parseString(config)//检测下是否是Json
                LogUtils.d("MKMP-API", "GroMore配置：$config")
                callback.onResponse(true, Resp.CODE_SUCCESS, "成功", config)
            } catch (e: Exception) {
                // Any decompression, decoding or parse exception arrives here, and its message is
                // appended to the text.
                callback.onResponse(false, 0, "从服务器获取的GroMore配置解析异常：" + e.message, null)
            }
        } else {
            // The error text comes from errorBody first, then the body, then an empty string.
            callback.onResponse(false, 0, errorBody?.string() ?: successBody?.string() ?: "", null)
        }
    }

    override fun onError(t: Throwable) {
        LogUtils.e("MKMP-API", "GroMore配置获取失败：${t.message}")
        // If the exception has no message, the class name is used instead, so msg is never null.
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }
}
