/*
 * Implements the whole Api interface as a facade that owns six helper objects and forwards every
 * call unchanged to one of them. Raw HTTP verbs, Gson access, base URL, timeouts and encrypted
 * form posts go to baseApi. Accounts, login, orders, app info, config and feedback go to
 * generalApi. Messages, notifications and push aliases go to messageApi, couples and friends to
 * friendPairApi, vibration to phoneVibrateApi, and recommended apps to appConfigApi. Three helpers
 * receive this facade itself, so anything they call on it is routed back through the same
 * forwarding, and no method here adds logic of its own.
 */
package galbedex.lib.net.impl

import com.github.jalvovia.callback.RequestCallback
import com.google.gson.Gson
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.Couple
import galbedex.lib.entity.DouYinLoginReq
import galbedex.lib.entity.Feedback
import galbedex.lib.entity.Friend
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.Message2
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.PreLoginCheckResult
import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.net.Api
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.net.callback.SimpleRespCallback
import okhttp3.ResponseBody
import retrofit2.Converter

class ApiImpl : Api {
    /**
     * The BaseApiImpl that receives raw requests and configuration; setBaseUrl and setCallTimeout
     * reach only this instance, and appConfigApi is a separate BaseApiImpl subclass object that
     * this facade never passes them to.
     */
    private val baseApi = BaseApiImpl()
    /**
     * Property initializers run in declaration order, so when GeneralApiImpl receives this, only
     * baseApi is set and the later helpers are still null; its constructor must not call facade
     * methods that forward to them.
     */
    private val generalApi = GeneralApiImpl(this)
    private val appConfigApi = AppConfigApiImpl()
    /**
     * Also receives the partly built facade: baseApi, generalApi and appConfigApi are set by now,
     * but messageApi and phoneVibrateApi are not.
     */
    private val friendPairApi = FriendPairApiImpl(this)
    /**
     * Receives the facade with every helper set except phoneVibrateApi.
     */
    private val messageApi = MessageApiImpl(this)
    private val phoneVibrateApi = PhoneVibrateApiImpl()

    override fun gson(): Gson {
        return baseApi.gson()
    }

    override fun setBaseUrl(url: String) {
        baseApi.setBaseUrl(url)
    }

    override fun setCallTimeout(seconds: Int) {
        baseApi.setCallTimeout(seconds)
    }

    /**
     * The verb methods down to the last delete overload pass path, params or body, converter and
     * callback through untouched; the converter alone decides the type T handed to the callback.
     */
    override fun <T> get(
        path: String,
        params: Map<String, Any?>,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        baseApi.get(path, params, converter, callback)
    }

    override fun <T> get(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        baseApi.get(path, converter, callback)
    }

    override fun <T> post(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        baseApi.post(path, converter, callback)
    }

    override fun <T> postForm(
        path: String,
        params: Map<String, Any?>,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        baseApi.postForm(path, params, converter, callback)
    }

    override fun <T> postJsonBody(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        baseApi.postJsonBody(path, body, converter, callback)
    }

    override fun <T> delete(
        path: String,
        params: Map<String, Any?>,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        baseApi.delete(path, params, converter, callback)
    }

    /**
     * Differs from the overload above only in taking a String body instead of a params map; Kotlin
     * picks between them by the static type of the second argument.
     */
    override fun <T> delete(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        baseApi.delete(path, body, converter, callback)
    }

    override fun <T> delete(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        baseApi.delete(path, converter, callback)
    }

    /**
     * Builds query text from a params map via baseApi; it returns a String and sends nothing.
     */
    override fun toGetParams(params: Map<String, Any?>): String {
        return baseApi.toGetParams(params)
    }

    /**
     * params is typed Any?, and failMsg and the nullable callback are passed to baseApi exactly as
     * given.
     */
    override fun postFormWithEncryptedData(path: String, params: Any?, failMsg: String, callback: SimpleRespCallback?) {
        baseApi.postFormWithEncryptedData(path, params, failMsg, callback)
    }

    /**
     * Login, registration, token, order, app info and config calls from here to getAppConfig are
     * all handled by generalApi; a null callback is passed on as null.
     */
    override fun loginByCode(username: String, code: String, callback: RespDataCallback<LoginResp>?) {
        generalApi.loginByCode(username, code, callback)
    }

    override fun loginByPassword(username: String, password: String, callback: RespDataCallback<LoginResp>?) {
        generalApi.loginByPassword(username, password, callback)
    }

    /**
     * The registerIfAbsent form is a separate call on generalApi, not a default argument of the
     * two-argument overload above.
     */
    override fun loginByPassword(username: String, password: String, registerIfAbsent: Boolean, callback: RespDataCallback<LoginResp>?) {
        generalApi.loginByPassword(username, password, registerIfAbsent, callback)
    }

    override fun loginByQQ(req: TencentLoginReq, callback: RespDataCallback<LoginResp>) {
        generalApi.loginByQQ(req, callback)
    }

    override fun loginByWeiXin(req: TencentLoginReq, callback: RespDataCallback<LoginResp>) {
        generalApi.loginByWeiXin(req, callback)
    }

    override fun loginByDouYin(req: DouYinLoginReq, callback: RespDataCallback<LoginResp>) {
        generalApi.loginByDouYin(req, callback)
    }

    override fun preLoginCheck(username: String, callback: RespDataCallback<PreLoginCheckResult>) {
        generalApi.preLoginCheck(username, callback)
    }

    override fun bindPhone(phone: String, code: String?, callback: SimpleRespCallback) {
        generalApi.bindPhone(phone, code, callback)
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

    override fun getGoodsList(callback: RespDataCallback<List<AppGoods>>) {
        generalApi.getGoodsList(callback)
    }

    override fun placeOrder(goodsId: Int, callback: RespDataCallback<OrderData>) {
        generalApi.placeOrder(goodsId, callback)
    }

    /**
     * cancelOrder takes no callback, so the caller gets no outcome back through this facade.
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
     * One of two getAppConfig overloads: this one takes a force flag and a plain Callback, the
     * next a typed RespDataCallback; both go to generalApi, which decides what each fetches.
     */
    override fun getAppConfig(force: Boolean, callback: Callback?) {
        generalApi.getAppConfig(force, callback)
    }

    override fun getAppConfig(callback: RespDataCallback<in AppConfig>?) {
        generalApi.getAppConfig(callback)
    }

    override fun submitFeedback(feedback: Feedback, callback: SimpleRespCallback) {
        generalApi.submitFeedback(feedback, callback)
    }

    /**
     * Vibration calls go to phoneVibrateApi, one of the three helpers built without a reference to
     * this facade.
     */
    override fun notifyVibrateRunning(callback: RespCallback?) {
        phoneVibrateApi.notifyVibrateRunning(callback)
    }

    override fun notifyVibrateStopped(callback: RespCallback?) {
        phoneVibrateApi.notifyVibrateStopped(callback)
    }

    /**
     * mode and level are passed on as plain Ints with no range check here.
     */
    override fun startVibrate(mode: Int, level: Int, callback: RespCallback?) {
        phoneVibrateApi.startVibrate(mode, level, callback)
    }

    override fun stopVibrate(callback: RespCallback?) {
        phoneVibrateApi.stopVibrate(callback)
    }

    /**
     * Message, notification and push alias calls go to messageApi; page and size are forwarded
     * unchanged, with no bounds check here.
     */
    override fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<List<Msg>>) {
        messageApi.getUnreadMessages(page, size, callback)
    }

    override fun markMessageRead(id: Int, callback: RespCallback?) {
        messageApi.markMessageRead(id, callback)
    }

    /**
     * Batch overload of markMessageRead; an empty ids list is still forwarded as is.
     */
    override fun markMessageRead(ids: List<Int>, callback: RespCallback?) {
        messageApi.markMessageRead(ids, callback)
    }

    override fun deleteGeTuiPushAlias(alias: String, withoutCid: String?, callback: SimpleRespCallback?) {
        messageApi.deleteGeTuiPushAlias(alias, withoutCid, callback)
    }

    override fun deleteGeTuiPushAliasByCid(cid: String, alias: String, callback: SimpleRespCallback?) {
        messageApi.deleteGeTuiPushAliasByCid(cid, alias, callback)
    }

    override fun deleteJPushAlias(alias: String, withoutRegId: String?, callback: SimpleRespCallback?) {
        messageApi.deleteJPushAlias(alias, withoutRegId, callback)
    }

    /**
     * Differs from getUnreadMessages in its callback type, which allows both a null list and null
     * entries.
     */
    override fun getUnreadMessages2(page: Int, size: Int, callback: RespDataCallback<List<Message2?>?>) {
        messageApi.getUnreadMessages2(page, size, callback)
    }

    override fun markMessage2Read(ids: List<Int>, callback: SimpleRespCallback?) {
        messageApi.markMessage2Read(ids, callback)
    }

    override fun markNotificationAsRead(ids: List<Int>, callback: SimpleRespCallback?) {
        messageApi.markNotificationAsRead(ids, callback)
    }

    /**
     * The callback data is a nullable MyPage, so callers must handle an absent page.
     */
    override fun queryUnreadNotifications(page: Int, size: Int, callback: RespDataCallback<MyPage<MyNotification>?>?) {
        messageApi.queryUnreadNotifications(page, size, callback)
    }

    override fun setGeTuiPushAlias(cid: String, alias: String, callback: SimpleRespCallback?) {
        messageApi.setGeTuiPushAlias(cid, alias, callback)
    }

    /**
     * Password calls sit down here but still go to generalApi, like the other account calls.
     */
    override fun resetPasswordByCode(username: String, password: String, code: String, callback: RespCallback) {
        generalApi.resetPasswordByCode(username, password, code, callback)
    }

    override fun changePassword(username: String, oldPassword: String, newPassword: String, callback: RespCallback) {
        generalApi.changePassword(username, oldPassword, newPassword, callback)
    }

    /**
     * The only call routed to appConfigApi, which always settles the callback, even when the
     * native path lookup fails.
     */
    override fun getRecommendApps(callback: RespDataCallback<RecommendAppConfig>) {
        appConfigApi.getRecommendApps(callback)
    }

    /**
     * Couple, friend and help calls go to friendPairApi; getCouple's callback type allows null
     * data.
     */
    override fun getCouple(callback: RespDataCallback<Couple?>) {
        friendPairApi.getCouple(callback)
    }

    override fun pokeCouple(callback: SimpleRespCallback) {
        friendPairApi.pokeCouple(callback)
    }

    override fun bindCouple(username: String, callback: SimpleRespCallback) {
        friendPairApi.bindCouple(username, callback)
    }

    override fun unbindCouple(bindingId: Int, callback: SimpleRespCallback) {
        friendPairApi.unbindCouple(bindingId, callback)
    }

    override fun replyBindCoupleRequest(reqUserId: String, agree: Boolean, callback: SimpleRespCallback) {
        friendPairApi.replyBindCoupleRequest(reqUserId, agree, callback)
    }

    override fun getFriendList(callback: RespDataCallback<List<Friend>>) {
        friendPairApi.getFriendList(callback)
    }

    override fun deleteFriend(friendBindingId: Int, callback: SimpleRespCallback) {
        friendPairApi.deleteFriend(friendBindingId, callback)
    }

    /**
     * location may be null and observerIds is forwarded without an emptiness check.
     */
    override fun seekHelp(observerIds: List<String>, location: LatestLocation?, callback: SimpleRespCallback?) {
        friendPairApi.seekHelp(observerIds, location, callback)
    }
}
