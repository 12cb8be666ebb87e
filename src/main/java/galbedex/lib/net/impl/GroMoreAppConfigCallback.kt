package galbedex.lib.net.impl

import cn.wandersnail.commons.util.m_2

import com.google.gson.JsonParser

import e.e_2

import kotlin.text.Charsets

import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.CompressUtil

import okhttp3.ResponseBody

import retrofit2.v_2

/**
 * GroMore配置回调
 */
internal class GroMoreAppConfigCallback(private val callback: RespDataCallback<String>) : e_2<ResponseBody> {
    override fun onResponse(call: v_2<ResponseBody>, response: ResponseBody?, errResp: ResponseBody?) {
        if (call.g() && response != null) {
            try {
                // The body arrives GZIP-compressed. It is decompressed and read as UTF-8 text.
                val config = CompressUtil.decompressByGZIP(response.bytes()).toString(Charsets.UTF_8)
                // Parsed only to reject non-JSON. The raw string is passed on, not the parsed
                // tree.
                JsonParser.parseString(config)//检测下是否是Json
                m_2.d("MKMP-API", "GroMore配置：$config")
                callback.onResponse(true, 200, "成功", config)
            } catch (e: Exception) {
                callback.onResponse(false, 0, "从服务器获取的GroMore配置解析异常：" + e.message, null)
            }
        } else {
            // The error text comes from errResp first, then the body, then an empty string.
            callback.onResponse(false, 0, errResp?.string() ?: response?.string() ?: "", null)
        }
    }

    override fun onError(t: Throwable) {
        m_2.f("MKMP-API", "GroMore配置获取失败：${t.message}")
        // Code -1 marks a transport error, while 0 marks a failed or unparsable response.
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }
}
