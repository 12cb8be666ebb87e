/*
 * Parses the full app-info JSON into one AppInfo. The target must be an AppInfoInnerCallback,
 * which carries the retry handling.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.AppInfo
import galbedex.lib.net.callback.RespDataConverter

/**
 * 应用全量信息响应数据转换
 */
internal class AppInfoConverter(
    innerCallback: AppInfoInnerCallback,
    private val impl: GeneralApiImpl
) : RespDataConverter<AppInfo>(innerCallback) {
    override fun convert(json: String): AppInfo? {
        return impl.gson().fromJson(json, AppInfo::class.java)
    }
}
