package galbedex.lib.net.impl

import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataConverter

/**
 * Takes the inner callback so fetched info replaces the cached user.
 */
internal class UserInfoConverter(callback: UserInfoInnerCallback, private val api: GeneralApiImpl) :
    RespDataConverter<UserInfo>(callback) {

    override fun convert(json: String): UserInfo? {
        return api.gson().fromJson(json, UserInfo::class.java)
    }
}
