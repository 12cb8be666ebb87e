/*
 * Parses the result of the pre-login check from JSON into PreLoginCheckResult with the Gson
 * instance from GeneralApiImpl, for the callback held by the base converter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.PreLoginCheckResult
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

/**
 * 登录前检查结果回调转换
 */
internal class PreLoginCheckConverter(callback: RespDataCallback<PreLoginCheckResult>, private val api: GeneralApiImpl) :
    RespDataConverter<PreLoginCheckResult>(callback) {

    override fun convert(json: String): PreLoginCheckResult? {
        // The return type is nullable because Gson gives null for an empty payload.
        return api.gson().fromJson(json, PreLoginCheckResult::class.java)
    }
}
