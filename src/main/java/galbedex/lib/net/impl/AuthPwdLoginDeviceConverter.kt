/*
 * Parses the reply to a password-login device authorization into a PwdLoginAuthedDevInfo with
 * GeneralApiImpl's Gson, for the callback handed to RespDataConverter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.PwdLoginAuthedDevInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

/**
 * 授权密码登录设备响应数据转换
 */
internal class AuthPwdLoginDeviceConverter(callback: RespDataCallback<PwdLoginAuthedDevInfo>,
                                           private val impl: GeneralApiImpl) : RespDataConverter<PwdLoginAuthedDevInfo>(callback) {
    override fun convert(json: String): PwdLoginAuthedDevInfo? {
        // Gson returns null for empty JSON input, so the nullable return type is required here.
        return impl.gson().fromJson(json, PwdLoginAuthedDevInfo::class.java)
    }
}
