/*
 * Handles a parsed AppConfig. A non-null config is saved through AppUtils, logged as JSON and
 * announced with an action string on the default EventBus, and then success goes to the optional
 * outer callback. A null config is reported as failure whatever success flag came in. Raw
 * responses go straight through.
 */
package galbedex.lib.net.impl

import cn.wandersnail.commons.util.LogUtils

import galbedex.lib.entity.AppConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

/**
 * 应用配置响应
 */
internal class AppConfigInnerCallback(
    private val impl: GeneralApiImpl,
    private val callback: RespDataCallback<in AppConfig>?
) : RespDataCallback<AppConfig> {
    /**
     * Only a non-null data decides success; the incoming success flag is not read.
     */
    override fun onResponse(success: Boolean, code: Int, msg: String, data: AppConfig?) {
        if (data != null) {
            AppUtils.saveAppConfig(data)
            LogUtils.d("MKMP-API", "APP配置：${impl.gson().toJson(data)}")
            // The post comes after the save, so subscribers that read the stored config get the
            // new one.
            EventBus.getDefault().post(
                "galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED"
            )
            callback?.onResponse(true, code, msg, data)
        } else {
            LogUtils.e("MKMP-API", "APP配置获取失败：$msg")
            callback?.onResponse(false, code, msg, null)
        }
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }
}
