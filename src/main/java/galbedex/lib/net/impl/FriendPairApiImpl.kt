/*
 * Sends couple and friend-sharing requests by passing an endpoint path, a payload and a failure
 * message to the form-post helpers inherited from BaseApiImpl. Nearly every call goes through
 * postFormWithEncryptedData. Calls that return data wrap the caller's callback in a
 * RespDataConverter, which parses the response JSON with Gson.
 */
package galbedex.lib.net.impl

import com.google.gson.reflect.TypeToken
import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.LatestLocation
import galbedex.lib.net.FriendPairApi
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter
import galbedex.lib.net.callback.SimpleRespCallback

class FriendPairApiImpl(api: ApiImpl) : BaseApiImpl(api), FriendPairApi {

    override fun getCouple(callback: RespDataCallback<Couple?>) {
        // The payload is null because the query sends no arguments. A JSON body of "null" makes
        // Gson return null, which the Couple? callback type allows.
        postFormWithEncryptedData("/api/couple/query", null, "查询对象信息失败", object : RespDataConverter<Couple>(callback) {
            override fun convert(json: String): Couple? {
                return gson().fromJson(json, Couple::class.java)
            }
        })
    }

    override fun pokeCouple(callback: SimpleRespCallback) {
        // This is the only call that uses the signed-params helper, and it passes an empty map
        // rather than null.
        postFormWithSignedParams("/api/couple/poke", HashMap<String, Any>(), "戳一戳对象失败", callback)
    }

    override fun bindCouple(username: String, callback: SimpleRespCallback) {
        // The bare username is sent as the payload, not wrapped in a map.
        postFormWithEncryptedData("/api/couple/bind", username, "对象绑定失败", callback)
    }

    override fun unbindCouple(bindingId: Int, callback: SimpleRespCallback) {
        postFormWithEncryptedData("/api/couple/unbind", bindingId, "对象解绑失败", callback)
    }

    override fun replyBindCoupleRequest(reqUserId: String, agree: Boolean, callback: SimpleRespCallback) {
        val params = HashMap<String, Any?>().also {
            it["reqUserId"] = reqUserId
            it["agree"] = agree
        }
        postFormWithEncryptedData("/api/couple/bind/callback", params, "回复对象绑定申请失败", callback)
    }

    override fun getFriendList(callback: RespDataCallback<List<Friend>>) {
        postFormWithEncryptedData("/api/friend/share/list", null, "查询好友列表失败", object : RespDataConverter<List<Friend>>(callback) {
            override fun convert(json: String): List<Friend>? {
                // The TypeToken keeps the Friend element type, which List::class.java alone would
                // lose to erasure.
                return gson().fromJson(json, object : TypeToken<List<Friend>>() {}.type)
            }
        })
    }

    override fun deleteFriend(friendBindingId: Int, callback: SimpleRespCallback) {
        postFormWithEncryptedData("/api/friend/share/delete", friendBindingId, "删除好友失败", callback)
    }

    override fun seekHelp(observerIds: List<String>, location: LatestLocation?, callback: SimpleRespCallback?) {
        val params = HashMap<String, Any?>().also {
            it["observerIds"] = observerIds
            // A null location sends only observerIds. Otherwise lat and lng are sent only when
            // set, and a blank address is left out. The address goes under the key "addr", not
            // "address".
            if (location != null) {
                if (location.lat != null) it["lat"] = location.lat
                if (location.lng != null) it["lng"] = location.lng
                if (!location.address.isNullOrBlank()) it["addr"] = location.address
            }
        }
        postFormWithEncryptedData("/api/friend/help", params, "好友求助失败", callback)
    }
}
