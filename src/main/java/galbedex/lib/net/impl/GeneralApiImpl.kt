/*
 * Each public method builds its parameters and hands them to postFormWithEncryptedData from
 * BaseApiImpl, together with a path, a message string and a reply handler. The parameters are a
 * HashMap, a bare value, a request object or null. The handler is one of two kinds. For calls that
 * answer no data, it is the caller's own callback. Otherwise it is a converter that wraps an inner
 * callback, and the inner callback receives this instance. Ref.ObjectRef and Ref.BooleanRef boxes
 * carry callbacks and flags into those inner classes. appInfo is the only field declared on the
 * instance.
 */
package galbedex.lib.net.impl

import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.DouYinLoginReq
import galbedex.lib.entity.Feedback
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.OpenPlatformUserInfo
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.PreLoginCheckResult
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.GeneralApi
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Account, app config and info, goods, orders and feedback. Every call goes through
 * postFormWithEncryptedData to a plain /api path; replies are saved and broadcast by the inner
 * callbacks and converters beside this class.
 */
class GeneralApiImpl(api: ApiImpl) : BaseApiImpl(api), GeneralApi {
    /** The app info of the last successful request. */
    var appInfo: AppInfo? = null

    /**
     * The caller's ResultCallback only takes a boolean and the raw response. src adapts it to the
     * SimpleRespCallback shape, passing success on and dropping code and msg.
     */
    override fun loginByToken(callback: ResultCallback) {
        val src = object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                callback.onResult(success)
            }

            override fun onOriginResponse(response: Response<ResponseBody>) {
                callback.onOriginResponse(response)
            }
        }
        // cb boxes the same src object, and both go to LoginByTokenInnerCallback.
        val cb = Ref.ObjectRef<SimpleRespCallback?>().apply { element = src }
        // Sends no form parameters.
        postFormWithEncryptedData("/api/user/login/token", null, "登录失败",
            LoginByTokenConverter(LoginByTokenInnerCallback(this, cb, src), this))
    }

    /**
     * Delegates with registerIfAbsent = false.
     */
    override fun loginByPassword(username: String, password: String, callback: RespDataCallback<LoginResp>?) {
        loginByPassword(username, password, false, callback)
    }

    /**
     * registerIfAbsent is sent as a form value beside the credentials. username is also handed to
     * the inner callback.
     */
    override fun loginByPassword(username: String, password: String, registerIfAbsent: Boolean, callback: RespDataCallback<LoginResp>?) {
        val params = hashMapOf<String, Any?>("username" to username, "password" to password, "registerIfAbsent" to registerIfAbsent)
        postFormWithEncryptedData("/api/user/login/password", params, "登录失败",
            LoginByPasswordConverter(LoginByPasswordInnerCallback(this, username, refOf(callback), callback), this))
    }

    /**
     * Reuses the password-login converter and inner callback, so both login replies go through the
     * same handling. Only the path and the code value, in place of password, differ.
     */
    override fun loginByCode(username: String, code: String, callback: RespDataCallback<LoginResp>?) {
        val params = hashMapOf<String, Any?>("username" to username, "code" to code)
        postFormWithEncryptedData("/api/user/login/code", params, "登录失败",
            LoginByPasswordConverter(LoginByPasswordInnerCallback(this, username, refOf(callback), callback), this))
    }

    /**
     * Boxes the callback, which may be null, so the inner callback can hold it.
     */
    private fun refOf(callback: RespDataCallback<LoginResp>?): Ref.ObjectRef<RespDataCallback<LoginResp>> {
        return Ref.ObjectRef<RespDataCallback<LoginResp>>().apply { element = callback }
    }

    /**
     * The QQ, WeiXin and DouYin logins differ only in their path. Each sends its req object as the
     * parameters.
     */
    override fun loginByQQ(req: TencentLoginReq, callback: RespDataCallback<LoginResp>) {
        loginByOpenPlatform("/api/user/login/qq", req, callback)
    }

    override fun loginByWeiXin(req: TencentLoginReq, callback: RespDataCallback<LoginResp>) {
        loginByOpenPlatform("/api/user/login/weixin", req, callback)
    }

    override fun loginByDouYin(req: DouYinLoginReq, callback: RespDataCallback<LoginResp>) {
        loginByOpenPlatform("/api/user/login/douyin", req, callback)
    }

    private fun loginByOpenPlatform(path: String, req: OpenPlatformUserInfo, callback: RespDataCallback<LoginResp>) {
        postFormWithEncryptedData(path, req, "登录失败",
            object : RespDataConverter<LoginResp>(LoginByOpenPlatformCallback(callback, this)) {
                // The data JSON is parsed straight into LoginResp with gson().
                // LoginByOpenPlatformCallback holds the caller's callback and this instance.
                override fun convert(json: String): LoginResp? {
                    return gson().fromJson(json, LoginResp::class.java)
                }
            })
    }

    /**
     * The username is sent as a bare value, not inside a map.
     */
    override fun preLoginCheck(username: String, callback: RespDataCallback<PreLoginCheckResult>) {
        postFormWithEncryptedData("/api/user/prelogin/check", username, "登录检查失败", PreLoginCheckConverter(callback, this))
    }

    /**
     * The returned user replaces the stored one before the caller hears of it.
     */
    override fun bindPhone(phone: String, code: String?, callback: SimpleRespCallback) {
        // code may be null, and it is still put in the map.
        val params = hashMapOf<String, Any?>("phone" to phone, "code" to code)
        val cb = Ref.ObjectRef<SimpleRespCallback>().apply { element = callback }
        // UserInfoConverter parses the user. UserInfoInnerCallback gets it with this instance.
        // BindPhoneResponseCallback holds the boxed caller callback.
        postFormWithEncryptedData("/api/user/phone/bind", params, "绑定手机号失败",
            UserInfoConverter(UserInfoInnerCallback(this, BindPhoneResponseCallback(cb, this)), this))
    }

    /**
     * logout and deleteAccount wrap the nullable callback in their own callback classes rather
     * than passing it on directly.
     */
    override fun logout(callback: RespCallback?) {
        postFormWithEncryptedData("/api/user/logout", null, "退出登录失败", LogoutCallback(callback))
    }

    override fun deleteAccount(callback: RespCallback?) {
        postFormWithEncryptedData("/api/user/delete", null, "注销账户失败", DeleteAccountCallback(callback))
    }

    /**
     * The caller's callback is passed straight through, and no reply data is handled here. The
     * same holds for the two password calls below.
     */
    override fun register(username: String, password: String, callback: RespCallback) {
        val params = hashMapOf<String, Any?>("username" to username, "password" to password)
        postFormWithEncryptedData("/api/user/register", params, "注册失败", callback)
    }

    override fun resetPasswordByCode(username: String, password: String, code: String, callback: RespCallback) {
        val params = hashMapOf<String, Any?>("username" to username, "password" to password, "code" to code)
        postFormWithEncryptedData("/api/user/password/reset", params, "重置密码失败", callback)
    }

    override fun changePassword(username: String, oldPassword: String, newPassword: String, callback: RespCallback) {
        val params = hashMapOf<String, Any?>("username" to username, "oldPassword" to oldPassword, "newPassword" to newPassword)
        postFormWithEncryptedData("/api/user/password/change", params, "修改密码失败", callback)
    }

    /**
     * checkOnly goes to CheckTokenExpiresCallback, not to the server. The request itself carries
     * no parameters.
     */
    override fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback?) {
        postFormWithEncryptedData("/api/user/token/check", null, "检查登录状态失败", CheckTokenExpiresCallback(checkOnly, callback))
    }

    override fun getUserInfo(callback: RespCallback) {
        // The lambda passes on only success, code and msg, and drops the parsed UserInfo.
        postFormWithEncryptedData("/api/user/info", null, "获取用户信息失败",
            UserInfoConverter(UserInfoInnerCallback(this, RespDataCallback<UserInfo> { success, code, msg, _ ->
                callback.onResponse(success, code, msg)
            }), this))
    }

    override fun getAppInfo(callback: RespDataCallback<AppInfo>?) {
        // Defaults: retry 3, with no filtering and no ad request types, so params stays empty.
        getAppInfo(3, null, null, callback)
    }

    /**
     * retry counts this attempt: a failed request is sent again until retry reaches 0.
     */
    fun getAppInfo(retry: Int, filtering: List<String>?, supportedAdRequestTypes: List<String>?, callback: RespDataCallback<AppInfo>?) {
        // Only the lists that are given are added. A null list leaves its key out rather than
        // sending null.
        val params = HashMap<String, Any?>()
        filtering?.let { params["filtering"] = it }
        supportedAdRequestTypes?.let { params["supportedAdRequestTypes"] = it }
        val cb = Ref.ObjectRef<RespDataCallback<AppInfo>>().apply { element = callback }
        // The inner callback gets the start time, a fresh false flag, this instance, the boxed
        // callback, and the retry count and lists. That is everything needed to issue the same
        // call again.
        val inner = AppInfoInnerCallback(System.currentTimeMillis(), Ref.BooleanRef(), this, cb, retry, filtering, supportedAdRequestTypes)
        postFormWithEncryptedData("/api/app/info", params, "获取应用信息失败", AppInfoConverter(inner, this))
    }

    override fun getGoodsList(callback: RespDataCallback<List<AppGoods>>) {
        postFormWithEncryptedData("/api/goods/list", null, "获取商品列表失败", AppGoodsListConverter(callback, this))
    }

    override fun isUserExists(username: String, callback: RespCallback) {
        postFormWithEncryptedData("/api/user/exists", username, "查询用户失败", callback)
    }

    override fun placeOrder(goodsId: Int, callback: RespDataCallback<OrderData>) {
        // goodsId is sent as a bare Int.
        postFormWithEncryptedData("/api/order/place", goodsId, "下单失败", PlaceOrderConverter(callback, this))
    }

    override fun cancelOrder(orderId: String) {
        // No reply handler is given, and the cast only gives the null its type.
        postFormWithEncryptedData("/api/order/cancel", orderId, "取消订单失败", null as SimpleRespCallback?)
    }

    override fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        // OrderStatusConverter is built without this, unlike the other converters here.
        postFormWithEncryptedData("/api/order/status", orderId, "查询订单状态失败", OrderStatusConverter(callback))
    }

    override fun submitFeedback(feedback: Feedback, callback: SimpleRespCallback) {
        postFormWithEncryptedData("/api/feedback/submit", feedback, "提交反馈失败", callback)
    }

    /**
     * Without force a config already kept is used and nothing is requested.
     */
    override fun getAppConfig(force: Boolean, callback: Callback?) {
        // For example, force = false with a saved config returns at once. force = false with none
        // saved, or force = true, falls through to the request.
        if (!force && AppUtils.getAppConfig() != null) {
            callback?.onComplete()
            return
        }
        // The lambda ignores all four values, so onComplete runs on success and failure alike.
        getAppConfig(RespDataCallback<AppConfig> { _, _, _, _ -> callback?.onComplete() })
    }

    override fun getAppConfig(callback: RespDataCallback<in AppConfig>?) {
        // The callback accepts in AppConfig, so a callback for a supertype also fits.
        // AppConfigInnerCallback receives it along with this instance.
        postFormWithEncryptedData("/api/app/config", null, "获取应用配置失败", AppConfigConverter(AppConfigInnerCallback(this, callback), this))
    }

    /**
     * Whether this device was marked as an app-store reviewer's (free user) device at login.
     */
    fun isAuditorLoggedIn(): Boolean {
        // Reads the flag from the default MMKV store. It is false when it was never written.
        return MKMP.getInstance().getMMKV().decodeBool("isAuditorMobileDev", false)
    }

    /**
     * Tells the server which account the reviewer uses.
     */
    fun notifyAuditorInfo(username: String, callback: SimpleRespCallback?) {
        // The username is sent as a bare value, as in preLoginCheck.
        postFormWithEncryptedData("/api/user/auditor/notify", username, "通知审核账号失败", callback)
    }
}
