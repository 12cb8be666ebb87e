/*
 * Parses the market version JSON into an AppVersion with GeneralApiImpl's shared Gson instance,
 * for the callback given to the converter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.AppVersion
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class ParseMarketVersionConverter(
    callback: RespDataCallback<AppVersion>,
    private val impl: GeneralApiImpl,
) : RespDataConverter<AppVersion>(callback) {
    override fun convert(json: String): AppVersion? {
        return impl.gson().fromJson(json, AppVersion::class.java)
    }
}
