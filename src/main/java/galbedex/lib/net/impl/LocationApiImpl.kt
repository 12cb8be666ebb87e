/*
 * Wraps each location server call in a single call to the inherited postFormWithEncryptedData,
 * passing an endpoint path, a payload, a fixed string and a callback. Payloads take several
 * shapes: a map built for that call, a bare id string, a RealtimeLocation object, or null. Calls
 * that return data wrap the caller's RespDataCallback in a nested DataCallbackParser subclass. Its
 * parse turns the response JSON into the typed result through gson(). Calls with no result pass
 * their SimpleRespCallback straight through. Private TypeToken subclasses carry the generic types
 * Gson needs for lists and pages.
 */
package galbedex.lib.net.impl

import app.callback.DataCallbackParser
import com.google.gson.reflect.TypeToken
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.net.LocationApi
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils

class LocationApiImpl(api: ApiClient) : BaseApiImpl(api), LocationApi {
    override fun getLatestLocation(userId: String, callback: RespDataCallback<LatestLocation?>) {
        // The map carries the watched user's id under the key observedId, and
        // LatestLocationCallback parses the reply.
        postFormWithEncryptedData(
            "/api/location/latest", mapOf(Pair("observedId", userId)),
            "\u8bf7\u6c42\u4e0a\u4f20\u5b9a\u4f4d\u5931\u8d25", LatestLocationCallback(callback)
        )
    }

    /**
     * This class is inner so that parse can reach the outer gson(). A plain class literal is
     * enough here because LatestLocation has no type arguments.
     */
    internal inner class LatestLocationCallback(callback: RespDataCallback<LatestLocation?>?) :
        DataCallbackParser<LatestLocation?>(callback) {
        override fun parse(json: String): LatestLocation? {
            return gson().fromJson(json, LatestLocation::class.java)
        }
    }

    override fun getLocationAuthorizedList(callback: RespDataCallback<List<LocationAuthorized?>?>) {
        // The payload is null, so this method adds no parameters of its own to the request.
        postFormWithEncryptedData(
            "/api/friend/share/authorized/list", null,
            "\u67e5\u8be2\u5df2\u6388\u6743\u5b9a\u4f4d\u7528\u6237\u5217\u8868\u5931\u8d25",
            LocationAuthorizedListCallback(callback)
        )
    }

    internal inner class LocationAuthorizedListCallback(callback: RespDataCallback<List<LocationAuthorized?>?>?) :
        DataCallbackParser<List<LocationAuthorized?>?>(callback) {
        override fun parse(json: String): List<LocationAuthorized?>? {
            // The TypeToken keeps the List element type, which a class literal would lose to
            // erasure. Because of it, Gson builds LocationAuthorized objects instead of generic
            // maps.
            return gson().fromJson<List<LocationAuthorized>>(
                json,
                LocationAuthorizedListTypeToken().type
            )
        }
    }

    private class LocationAuthorizedListTypeToken : TypeToken<List<LocationAuthorized?>?>()

    override fun getLocationPath(
        userId: String, startTime: Long, endTime: Long, page: Int, size: Int,
        callback: RespDataCallback<List<LocationPoint?>?>
    ) {
        /**
         * All five arguments go into the map unchanged, and no range check is done here. For
         * example, page 1 and size 50 are sent as exactly 1 and 50.
         */
        val params: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        params.put("targetUserId", userId)
        params.put("startTime", startTime)
        params.put("endTime", endTime)
        params.put("page", page)
        params.put("size", size)
        postFormWithEncryptedData(
            "/api/location/record/list", params,
            "\u67e5\u8be2\u5386\u53f2\u8f68\u8ff9\u5931\u8d25", LocationPathCallback(callback)
        )
    }

    internal inner class LocationPathCallback(callback: RespDataCallback<List<LocationPoint?>?>?) :
        DataCallbackParser<List<LocationPoint?>?>(callback) {
        override fun parse(json: String): List<LocationPoint?> {
            // Gson parses the whole MyPage wrapper first, and the next step keeps only its
            // records.
            val page = gson().fromJson<MyPage<LocationPoint>>(
                json,
                LocationPathTypeToken().type
            )
            // Only the records list reaches the callback, so any paging fields in MyPage are
            // dropped.
            return page.records
        }
    }

    private class LocationPathTypeToken : TypeToken<MyPage<LocationPoint>?>()

    override fun getTencentMapWebApiSecretKey(mapKey: String, callback: RespDataCallback<String?>) {
        val params: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        params.put("mapKey", mapKey)
        /**
         * The build channel from AppUtils is sent next to mapKey.
         */
        params.put("channel", AppUtils.channel)
        postFormWithEncryptedData(
            "/api/map/tencent/webapi/secretkey", params,
            "\u67e5\u8be2\u817e\u8baf\u5730\u56feAPI\u5bc6\u94a5\u5931\u8d25", SecretKeyCallback(callback)
        )
    }

    /**
     * This class is not inner because it never calls gson(). Its parse hands the response text
     * back unchanged as the result string.
     */
    internal class SecretKeyCallback(callback: RespDataCallback<String?>?) :
        DataCallbackParser<String?>(callback) {
        override fun parse(json: String): String = json
    }

    override fun notifyLocationToHalf(
        location: RealtimeLocation,
        callback: SimpleRespCallback?
    ) {
        // The RealtimeLocation object itself is the payload, and callback may be null.
        postFormWithEncryptedData(
            "/api/location/notify/current", location,
            "\u4e0a\u62a5\u5b9a\u4f4d\u7ed9\u53e6\u4e00\u534a\u5931\u8d25", callback
        )
    }

    override fun replyLocationRequest(
        observerId: String,
        agree: Boolean,
        callback: SimpleRespCallback
    ) {
        // agree is sent as a Boolean next to observerId.
        postFormWithEncryptedData(
            "/api/friend/share/locreqcallback",
            mapOf(Pair("observerId", observerId), Pair("agree", agree)),
            "\u56de\u590d\u5b9a\u4f4d\u6388\u6743\u5931\u8d25", callback
        )
    }

    override fun requestFriendCurrentLocation(
        observedId: String,
        callback: RespDataCallback<LatestLocation?>?
    ) {
        // Sends the bare id string instead of a map, unlike getLatestLocation, which wraps its id
        // under observedId.
        postFormWithEncryptedData(
            "/api/location/2/req/upload",
            observedId,
            "\u8bf7\u6c42\u597d\u53cb\u4e0a\u62a5\u5f53\u524d\u4f4d\u7f6e\u5931\u8d25",
            FriendLocationCallback(callback)
        )
    }

    internal inner class FriendLocationCallback(callback: RespDataCallback<LatestLocation?>?) :
        DataCallbackParser<LatestLocation?>(callback) {
        override fun parse(json: String): LatestLocation? {
            // Gives the same result type as LatestLocationCallback, but reads it through
            // LatestLocationTypeToken instead of a class literal.
            return gson().fromJson<LatestLocation?>(json, LatestLocationTypeToken().type)
        }
    }

    private class LatestLocationTypeToken : TypeToken<LatestLocation?>()

    override fun requestLocateFriend(username: String, callback: SimpleRespCallback) {
        postFormWithEncryptedData(
            "/api/friend/share/add",
            username,
            "\u6dfb\u52a0\u5b9a\u4f4d\u5bf9\u8c61\u5931\u8d25",
            callback
        )
    }

    override fun requestUploadLocation(targetId: String, callback: SimpleRespCallback?) {
        // Uses a different path from requestFriendCurrentLocation and has no parsed result, only
        // the optional callback.
        postFormWithEncryptedData(
            "/api/location/req/upload",
            targetId,
            "\u8bf7\u6c42\u4e0a\u62a5\u5b9a\u4f4d\u5931\u8d25",
            callback
        )
    }

    override fun uploadCurrentLocation(
        location: RealtimeLocation,
        callback: SimpleRespCallback?
    ) {
        // Sends the same payload type as notifyLocationToHalf, but to a different endpoint.
        postFormWithEncryptedData(
            "/api/location/2/notify/current",
            location,
            "\u5b9e\u65f6\u4f4d\u7f6e\u4e0a\u62a5\u5931\u8d25",
            callback
        )
    }

    override fun uploadLocationBatch(list: List<LocationPoint?>, callback: SimpleRespCallback?) {
        // The list goes under the key list exactly as given, with no filtering of null entries,
        // and the channel is added beside it.
        val data = mapOf(Pair("list", list), Pair("channel", AppUtils.channel))
        postFormWithEncryptedData(
            "/api/location/upload/batch",
            data,
            "\u6279\u91cf\u4e0a\u4f20\u5b9a\u4f4d\u5931\u8d25",
            callback
        )
    }
}
