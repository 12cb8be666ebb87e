package galbedex.lib.net.impl

import cn.wandersnail.commons.util.m_2

import galbedex.lib.entity.AppConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

import okhttp3.ResponseBody

import org.greenrobot.eventbus.c_2

import retrofit2.v_2

/**
 * 应用配置响应
 */
internal class AppConfigInnerCallback(
    private val impl: GeneralApiImpl,
    private val callback: RespDataCallback<AppConfig>?
) : RespDataCallback<AppConfig> {
    override fun onResponse(success: Boolean, code: Int, msg: String, data: AppConfig?) {
        // Non-null data is reported as success whatever the incoming flag says. It is saved and
        // broadcast before the caller hears of it.
        if (data != null) {
            AppUtils.saveAppConfig(data)
            m_2.d("MKMP-API", "APP配置：${impl.gson().toJson(data)}")
            c_2.f().q(
                "galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED"
            )
            callback?.onResponse(true, code, msg, data)
        } else {
            m_2.f("MKMP-API", "APP配置获取失败：$msg")
            // Missing data is always reported as failure.
            callback?.onResponse(false, code, msg, null)
        }
    }

    override fun onOriginResponse(response: v_2<ResponseBody>) {
        callback?.onOriginResponse(response)
    }
}
