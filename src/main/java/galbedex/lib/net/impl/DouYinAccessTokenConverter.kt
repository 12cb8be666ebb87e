/*
 * Parses the DouYin access-token reply into a DouYinAccessToken using GeneralApiImpl's Gson, for
 * the callback handed to RespDataConverter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.DouYinAccessToken
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

/**
 * 抖音access_token响应数据转换
 */
internal class DouYinAccessTokenConverter(callback: RespDataCallback<DouYinAccessToken>,
                                          private val impl: GeneralApiImpl) : RespDataConverter<DouYinAccessToken>(callback) {
    override fun convert(json: String): DouYinAccessToken? {
        // Field mapping depends on how DouYinAccessToken declares its fields; unmatched JSON keys
        // are ignored by Gson.
        return impl.gson().fromJson(json, DouYinAccessToken::class.java)
    }
}
