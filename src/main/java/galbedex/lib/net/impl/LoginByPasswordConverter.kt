/*
 * Parses the password-login JSON into a LoginResp with GeneralApiImpl's shared Gson instance, for
 * the password-login inner callback.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataConverter

internal class LoginByPasswordConverter(
    innerCallback: LoginByPasswordInnerCallback,
    private val impl: GeneralApiImpl,
) : RespDataConverter<LoginResp>(innerCallback) {
    override fun convert(json: String): LoginResp? {
        return impl.gson().fromJson(json, LoginResp::class.java)
    }
}
