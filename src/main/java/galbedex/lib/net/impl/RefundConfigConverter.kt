/*
 * Parses the refund configuration with the Gson instance from GeneralApiImpl. The constructor
 * accepts only a RefundConfigInnerCallback, so results reach that callback's caching step.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.RefundConfig
import galbedex.lib.net.callback.RespDataConverter

internal class RefundConfigConverter(callback: RefundConfigInnerCallback, private val api: GeneralApiImpl) :
    RespDataConverter<RefundConfig>(callback) {

    override fun convert(json: String): RefundConfig? {
        return api.gson().fromJson(json, RefundConfig::class.java)
    }
}
