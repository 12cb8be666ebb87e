package galbedex.lib.net.impl

import callback.ApiCallback
import com.google.gson.Gson
import galbedex.lib.entity.Almanac
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.Constellation
import galbedex.lib.entity.Contact
import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.Goods
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.net.Api
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Facade for the whole Api. Each call is forwarded unchanged to one of the helper instances below.
 * This class adds no checks, retries or state of its own, so moving an endpoint only means
 * changing which helper it delegates to.
 */
class ApiImpl : Api {
    /**
     * Generic transport. Configuration (gson, base URL, timeout) and the raw get, post and delete
     * calls on this facade reach only this instance. The other helpers are separate objects.
     */
    private val baseApi = BaseApiImpl()
    private val generalApi = GeneralApiImpl()
    private val appConfigApi = AppConfigApiImpl()
    private val callApi = CallApiImpl()
    private val calendarApi = CalendarApiImpl()
    private val locationApi = LocationApiImpl()
    private val phoneVibrateApi = PhoneVibrateApiImpl()

    override fun gson(): Gson {
        return baseApi.gson()
    }

    /**
     * Forwarded to baseApi alone. None of the other helper fields receives this call from here.
     */
    override fun setBaseUrl(url: String) {
        baseApi.setBaseUrl(url)
    }

    override fun setCallTimeout(seconds: Int) {
        baseApi.setCallTimeout(seconds)
    }

    /**
     * The transport overloads differ only in how arguments travel: a params map, a raw body
     * string, or nothing beyond the path. The converter decides how the response body becomes T.
     */
    override fun <T : Any> get(
        path: String,
        params: Map<String, Any?>,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>
    ) {
        baseApi.get(path, params, converter, callback)
    }

    override fun <T : Any> get(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>
    ) {
        baseApi.get(path, converter, callback)
    }

    override fun <T : Any> post(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>
    ) {
        baseApi.post(path, converter, callback)
    }

    override fun <T : Any> postForm(
        path: String,
        params: Map<String, Any?>,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>
    ) {
        baseApi.postForm(path, params, converter, callback)
    }

    override fun <T : Any> postJsonBody(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>
    ) {
        baseApi.postJsonBody(path, body, converter, callback)
    }

    override fun <T : Any> delete(
        path: String,
        params: Map<String, Any?>,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>
    ) {
        baseApi.delete(path, params, converter, callback)
    }

    /**
     * This overload takes the body as a string, unlike the params map overload above. Pick by what
     * the endpoint expects.
     */
    override fun <T : Any> delete(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>
    ) {
        baseApi.delete(path, body, converter, callback)
    }

    override fun <T : Any> delete(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>
    ) {
        baseApi.delete(path, converter, callback)
    }

    override fun toGetParams(params: Map<String, Any?>): String {
        return baseApi.toGetParams(params)
    }

    /**
     * The callback is nullable in this signature, and the facade passes it on without a null
     * check. Whether null is handled is up to the helper.
     */
    override fun loginByCode(username: String, code: String, callback: RespDataCallback<LoginRespData>?) {
        generalApi.loginByCode(username, code, callback)
    }

    override fun loginByPassword(username: String, password: String, callback: RespDataCallback<LoginRespData>?) {
        generalApi.loginByPassword(username, password, callback)
    }

    override fun register(username: String, password: String, callback: RespCallback) {
        generalApi.register(username, password, callback)
    }

    override fun isUserExists(username: String, callback: RespCallback) {
        generalApi.isUserExists(username, callback)
    }

    override fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback?) {
        generalApi.checkTokenExpires(checkOnly, callback)
    }

    override fun getUserInfo(callback: RespCallback) {
        generalApi.getUserInfo(callback)
    }

    override fun getGoodsList(callback: RespDataCallback<List<Goods>>) {
        generalApi.getGoodsList(callback)
    }

    override fun placeOrder(goodsId: Int, callback: RespDataCallback<OrderData>) {
        generalApi.placeOrder(goodsId, callback)
    }

    /**
     * There is no callback, so the caller gets no result or error for this call. The same holds
     * for notifyEnd, notifyRefuseAnswerCall and notifyIfCanCall.
     */
    override fun cancelOrder(orderId: String) {
        generalApi.cancelOrder(orderId)
    }

    override fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        generalApi.queryOrderStatus(orderId, callback)
    }

    override fun getAppInfo(callback: RespDataCallback<AppInfo>?) {
        generalApi.getAppInfo(callback)
    }

    override fun logout(callback: RespCallback?) {
        generalApi.logout(callback)
    }

    override fun deleteAccount(callback: RespCallback?) {
        generalApi.deleteAccount(callback)
    }

    override fun loginByToken(callback: ResultCallback) {
        generalApi.loginByToken(callback)
    }

    /**
     * App config is served by generalApi. Only recommended apps go through appConfigApi.
     */
    override fun getAppConfig(force: Boolean, callback: Callback?) {
        generalApi.getAppConfig(force, callback)
    }

    override fun submitFeedback(content: String, callback: ResultCallback) {
        generalApi.submitFeedback(content, callback)
    }

    /**
     * All vibrate calls are routed to phoneVibrateApi. Messaging and account calls stay in
     * generalApi.
     */
    override fun notifyVibrateRunning(callback: RespCallback?) {
        phoneVibrateApi.notifyVibrateRunning(callback)
    }

    override fun notifyVibrateStopped(callback: RespCallback?) {
        phoneVibrateApi.notifyVibrateStopped(callback)
    }

    override fun startVibrate(mode: Int, level: Int, callback: RespCallback?) {
        phoneVibrateApi.startVibrate(mode, level, callback)
    }

    override fun stopVibrate(callback: RespCallback?) {
        phoneVibrateApi.stopVibrate(callback)
    }

    /**
     * The page and size values are passed through as given, with no bounds check at this layer.
     */
    override fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<List<Msg>>) {
        generalApi.getUnreadMessages(page, size, callback)
    }

    override fun markMessageRead(id: Int, callback: RespCallback?) {
        generalApi.markMessageRead(id, callback)
    }

    /**
     * Batch form of markMessageRead that sends the list of ids in one call. An empty list is
     * forwarded as is.
     */
    override fun markMessageRead(ids: List<Int>, callback: RespCallback?) {
        generalApi.markMessageRead(ids, callback)
    }

    override fun resetPasswordByCode(username: String, password: String, code: String, callback: RespCallback) {
        generalApi.resetPasswordByCode(username, password, code, callback)
    }

    override fun changePassword(username: String, oldPassword: String, newPassword: String, callback: RespCallback) {
        generalApi.changePassword(username, oldPassword, newPassword, callback)
    }

    override fun getRecommendApps(callback: RespDataCallback<RecommendAppConfig>) {
        appConfigApi.getRecommendApps(callback)
    }

    override fun getAlmanac(date: String, callback: RespDataCallback<Almanac>) {
        calendarApi.getAlmanac(date, callback)
    }

    override fun getConstellation(date: String, name: String, callback: RespDataCallback<Constellation>) {
        calendarApi.getConstellation(date, name, callback)
    }

    override fun getCallContactList(callback: RespDataCallback<List<Contact>>) {
        callApi.getCallContactList(callback)
    }

    override fun addCallContact(name: String, phone: String, callback: RespCallback) {
        callApi.addCallContact(name, phone, callback)
    }

    override fun deleteCallContact(id: Int, callback: RespCallback) {
        callApi.deleteCallContact(id, callback)
    }

    override fun getCallRecords(page: Int, size: Int, callback: RespDataCallback<MyPage<CallRecord>>) {
        callApi.getCallRecords(page, size, callback)
    }

    override fun dial(phone: String, anonymous: Boolean, channelId: String, callback: RespCallback) {
        callApi.dial(phone, anonymous, channelId, callback)
    }

    override fun getRemainingDuration(callback: RespDataCallback<RemainingDuration>) {
        callApi.getRemainingDuration(callback)
    }

    override fun getPanoTokenInfo(channelId: String, callback: RespDataCallback<PanoTokenInfo>) {
        callApi.getPanoTokenInfo(channelId, callback)
    }

    override fun notifyEnd(channelId: String, duration: Int) {
        callApi.notifyEnd(channelId, duration)
    }

    override fun notifyRefuseAnswerCall(targetUserId: String, channelId: String) {
        callApi.notifyRefuseAnswerCall(targetUserId, channelId)
    }

    override fun askIfCanCall(phone: String, callback: RespCallback) {
        callApi.askIfCanCall(phone, callback)
    }

    /**
     * The reason is nullable and is forwarded untouched, whatever the value of canCall.
     */
    override fun notifyIfCanCall(fromUserId: String, canCall: Boolean, reason: String?) {
        callApi.notifyIfCanCall(fromUserId, canCall, reason)
    }

    override fun notifyLocationToHalf(location: RealtimeLocation, callback: RespCallback?) {
        locationApi.notifyLocationToHalf(location, callback)
    }

    override fun getLocationAuthorizedList(callback: RespDataCallback<List<LocationAuthorized>>) {
        locationApi.getLocationAuthorizedList(callback)
    }

    override fun getFriendList(callback: RespDataCallback<List<Friend>>) {
        locationApi.getFriendList(callback)
    }

    override fun replyLocationRequest(observerId: String, agree: Boolean, callback: RespCallback) {
        locationApi.replyLocationRequest(observerId, agree, callback)
    }

    override fun requestLocateFriend(username: String, callback: RespCallback) {
        locationApi.requestLocateFriend(username, callback)
    }

    override fun unbind(coupleId: Int, callback: RespCallback) {
        locationApi.unbind(coupleId, callback)
    }

    override fun deleteFriend(id: Int, callback: RespCallback) {
        locationApi.deleteFriend(id, callback)
    }

    override fun requestFriendCurrentLocation(observedId: String, callback: RespDataCallback<LatestLocation>?) {
        locationApi.requestFriendCurrentLocation(observedId, callback)
    }

    override fun uploadCurrentLocation(location: RealtimeLocation, callback: RespCallback?) {
        locationApi.uploadCurrentLocation(location, callback)
    }

    override fun uploadLocationBatch(list: List<LocationPoint>, callback: RespCallback?) {
        locationApi.uploadLocationBatch(list, callback)
    }

    /**
     * The time range and paging values are forwarded untouched. This layer does not check that
     * startTime is before endTime.
     */
    override fun getLocationPath(userId: String, startTime: Long, endTime: Long, page: Int, size: Int, callback: RespDataCallback<List<LocationPoint>>) {
        locationApi.getLocationPath(userId, startTime, endTime, page, size, callback)
    }

    override fun getLatestLocation(userId: String, callback: RespDataCallback<LatestLocation>) {
        locationApi.getLatestLocation(userId, callback)
    }

    override fun replyBindRequest(reqUserId: String, agree: Boolean, callback: RespCallback) {
        locationApi.replyBindRequest(reqUserId, agree, callback)
    }

    override fun getCouple(callback: RespDataCallback<Couple>) {
        locationApi.getCouple(callback)
    }

    override fun requestHalfUploadLocation(targetId: String, callback: RespCallback?) {
        locationApi.requestHalfUploadLocation(targetId, callback)
    }

    override fun pokeCouple(callback: RespCallback) {
        locationApi.pokeCouple(callback)
    }

    override fun bind(username: String, callback: RespCallback) {
        locationApi.bind(username, callback)
    }
}
