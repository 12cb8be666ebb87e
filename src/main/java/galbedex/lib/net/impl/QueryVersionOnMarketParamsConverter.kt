/*
 * Parses the JSON for market version query parameters into a QueryVersionOnMarketParams with
 * GeneralApiImpl's shared Gson instance, for the callback given to the converter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.QueryVersionOnMarketParams
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class QueryVersionOnMarketParamsConverter(
    callback: RespDataCallback<QueryVersionOnMarketParams>,
    private val impl: GeneralApiImpl,
) : RespDataConverter<QueryVersionOnMarketParams>(callback) {
    override fun convert(json: String): QueryVersionOnMarketParams? {
        return impl.gson().fromJson(json, QueryVersionOnMarketParams::class.java)
    }
}
