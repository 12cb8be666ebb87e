/*
 * Declares the pairing, friend and location operations as asynchronous calls. No method returns a
 * value. Each outcome reaches the caller through a callback: a RespCallback gives a success flag,
 * code and message, and a RespDataCallback also carries typed data.
 */
package galbedex.lib.net

import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface LocationApi {
    fun bind(username: String, callback: RespCallback)
    fun unbind(coupleId: Int, callback: RespCallback)
    fun getCouple(callback: RespDataCallback<Couple?>)
    fun pokeCouple(callback: RespCallback)
    fun getFriendList(callback: RespDataCallback<MutableList<Friend>?>)
    fun deleteFriend(id: Int, callback: RespCallback)
    fun getLatestLocation(userId: String, callback: RespDataCallback<LatestLocation?>)
    /**
     * The callback defaults to null, so a caller may send a batch without waiting for the result.
     * notifyLocationToHalf, uploadCurrentLocation and requestHalfUploadLocation have the same
     * shape.
     */
    fun uploadLocationBatch(list: List<LocationPoint>, callback: RespCallback? = null)
    /**
     * Fetches the path between startTime and endTime one page at a time, with page and size
     * choosing the slice.
     */
    fun getLocationPath(userId: String, startTime: Long, endTime: Long, page: Int, size: Int, callback: RespDataCallback<MutableList<LocationPoint>?>)

    fun requestLocateFriend(username: String, callback: RespCallback)
    fun replyLocationRequest(observerId: String, agree: Boolean, callback: RespCallback)
    fun getLocationAuthorizedList(callback: RespDataCallback<MutableList<LocationAuthorized>?>)
    fun notifyLocationToHalf(location: RealtimeLocation, callback: RespCallback? = null)
    fun requestFriendCurrentLocation(observedId: String, callback: RespDataCallback<LatestLocation?>?)

    fun replyBindRequest(reqUserId: String, agree: Boolean, callback: RespCallback)
    fun uploadCurrentLocation(location: RealtimeLocation, callback: RespCallback? = null)
    fun requestHalfUploadLocation(targetId: String, callback: RespCallback? = null)
}
