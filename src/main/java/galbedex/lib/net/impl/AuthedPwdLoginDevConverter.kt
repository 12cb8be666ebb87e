/*
 * Parses the reply listing a device already authorized for password login into a
 * PwdLoginAuthedDevInfo, using the Gson instance from GeneralApiImpl.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.PwdLoginAuthedDevInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

/**
 * 已授权密码登录设备信息转换
 */
internal class AuthedPwdLoginDevConverter(callback: RespDataCallback<PwdLoginAuthedDevInfo>,
                                          private val impl: GeneralApiImpl) : RespDataConverter<PwdLoginAuthedDevInfo>(callback) {
    override fun convert(json: String): PwdLoginAuthedDevInfo? {
        // Uses the same entity type as AuthPwdLoginDeviceConverter, so both replies must share one
        // JSON shape.
        return impl.gson().fromJson(json, PwdLoginAuthedDevInfo::class.java)
    }
}
