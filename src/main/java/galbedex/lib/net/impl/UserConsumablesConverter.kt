/*
 * Deserializes the user's consumables from JSON into UserConsumables with the Gson instance from
 * GeneralApiImpl, for the callback held by the base converter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.UserConsumables
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class UserConsumablesConverter(
    callback: RespDataCallback<UserConsumables>,
    private val api: GeneralApiImpl
) : RespDataConverter<UserConsumables>(callback) {

    override fun convert(json: String): UserConsumables? {
        return api.gson().fromJson(json, UserConsumables::class.java)
    }
}
