/*
 * Parses the WeChat access-token JSON into a WXAccessToken with GeneralApiImpl's shared Gson
 * instance, for the callback given to the converter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.WXAccessToken
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class WeiXinAccessTokenConverter(
    callback: RespDataCallback<WXAccessToken>,
    private val impl: GeneralApiImpl,
) : RespDataConverter<WXAccessToken>(callback) {
    override fun convert(json: String): WXAccessToken? {
        return impl.gson().fromJson(json, WXAccessToken::class.java)
    }
}
