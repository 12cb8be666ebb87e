package galbedex.lib.net

import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.LatestLocation
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback

/**
 * The couple (partner binding) and friend requests.
 */
interface FriendPairApi {
    /**
     * A failure or null data means the user is not bound.
     */
    fun getCouple(callback: RespDataCallback<Couple?>)

    fun pokeCouple(callback: SimpleRespCallback)

    /**
     * Asks the user with this phone number to bind; code 307 means that number has no account.
     */
    fun bindCouple(username: String, callback: SimpleRespCallback)

    fun unbindCouple(bindingId: Int, callback: SimpleRespCallback)

    fun replyBindCoupleRequest(reqUserId: String, agree: Boolean, callback: SimpleRespCallback)

    fun getFriendList(callback: RespDataCallback<List<Friend>>)

    fun deleteFriend(friendBindingId: Int, callback: SimpleRespCallback)

    fun seekHelp(observerIds: List<String>, location: LatestLocation?, callback: SimpleRespCallback?)
}
