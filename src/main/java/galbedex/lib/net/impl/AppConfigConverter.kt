/*
 * Parses the reply JSON into one AppConfig with GeneralApiImpl's Gson. The constructor accepts
 * only an AppConfigInnerCallback as the target, so every parsed config goes through its
 * save-and-broadcast handling.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.AppConfig
import galbedex.lib.net.callback.RespDataConverter

/**
 * 应用配置响应数据转换
 */
internal class AppConfigConverter(innerCallback: AppConfigInnerCallback,
                                  private val impl: GeneralApiImpl) : RespDataConverter<AppConfig>(innerCallback) {
    override fun convert(json: String): AppConfig? {
        return impl.gson().fromJson(json, AppConfig::class.java)
    }
}
