/*
 * Parses the user-profile JSON into a UserInfo with GeneralApiImpl's shared Gson instance, for the
 * user-info inner callback.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataConverter

internal class UserInfoConverter(
    innerCallback: UserInfoInnerCallback,
    private val impl: GeneralApiImpl,
) : RespDataConverter<UserInfo>(innerCallback) {
    override fun convert(json: String): UserInfo? {
        return impl.gson().fromJson(json, UserInfo::class.java)
    }
}
