/*
 * Declares the account, login, order, feedback and app-config requests. Every method returns Unit,
 * so results arrive only through the callback it is given, and the callback types differ per
 * method. Several callbacks are nullable or default to null, letting a caller fire a request
 * without waiting for its outcome, and cancelOrder takes no callback at all.
 */
package galbedex.lib.net

import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.DouYinLoginReq
import galbedex.lib.entity.Feedback
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.PreLoginCheckResult
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.net.callback.SimpleRespCallback

interface GeneralApi {
    /**
     * Takes no credentials, so it can only work from state the implementation already holds.
     */
    fun loginByToken(callback: ResultCallback)

    fun loginByPassword(
        username: String, password: String,
        callback: RespDataCallback<LoginResp>?
    )

    /**
     * With registerIfAbsent a phone number that has no account yet gets one (the phone login
     * screen passes true after the number was verified by SMS).
     */
    fun loginByPassword(
        username: String, password: String, registerIfAbsent: Boolean,
        callback: RespDataCallback<LoginResp>?
    )

    /**
     * Same LoginResp result as the password login, with a code taking the password's place.
     */
    fun loginByCode(
        username: String, code: String,
        callback: RespDataCallback<LoginResp>?
    )

    fun loginByQQ(req: TencentLoginReq, callback: RespDataCallback<LoginResp>)

    fun loginByWeiXin(req: TencentLoginReq, callback: RespDataCallback<LoginResp>)

    fun loginByDouYin(req: DouYinLoginReq, callback: RespDataCallback<LoginResp>)

    /**
     * Whether logging in with this phone number needs an SMS verification code.
     */
    fun preLoginCheck(username: String, callback: RespDataCallback<PreLoginCheckResult>)

    /**
     * Binds a phone number to the logged-in (open-platform) account.
     */
    fun bindPhone(phone: String, code: String?, callback: SimpleRespCallback)

    /**
     * The callback defaults to null, so logout can be called without handling its reply.
     */
    fun logout(callback: RespCallback? = null)

    fun deleteAccount(callback: RespCallback? = null)

    // 注册账号
    fun register(username: String, password: String, callback: RespCallback)

    fun resetPasswordByCode(
        username: String, password: String, code: String, callback: RespCallback
    )

    fun changePassword(
        username: String, oldPassword: String, newPassword: String, callback: RespCallback
    )

    /**
     * checkOnly is passed through to the implementation; the callback is optional and defaults to
     * null.
     */
    fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback? = null)

    fun getUserInfo(callback: RespCallback)

    fun getAppInfo(callback: RespDataCallback<AppInfo>? = null)

    fun getGoodsList(callback: RespDataCallback<List<AppGoods>>)

    fun isUserExists(username: String, callback: RespCallback)

    fun placeOrder(goodsId: Int, callback: RespDataCallback<OrderData>)

    /**
     * No callback, so the caller never learns whether cancelling succeeded.
     */
    fun cancelOrder(orderId: String)

    /**
     * The order status comes back as a plain String, not an entity.
     */
    fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>)

    fun submitFeedback(feedback: Feedback, callback: SimpleRespCallback)

    /**
     * force defaults to false, and the generic Callback is optional.
     */
    fun getAppConfig(force: Boolean = false, callback: Callback? = null)

    /**
     * The in projection accepts a callback for AppConfig or any supertype of it.
     */
    fun getAppConfig(callback: RespDataCallback<in AppConfig>?)
}
