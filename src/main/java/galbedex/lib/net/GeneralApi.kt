package galbedex.lib.net

import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.Goods
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Msg
import galbedex.lib.entity.OrderData
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback

/**
 * Methods with nullable callbacks may be fired without waiting for a result.
 */
interface GeneralApi {
    fun loginByToken(callback: ResultCallback)

    /**
     * The callback is nullable, so login can run with no result handler.
     */
    fun loginByPassword(
        username: String, password: String,
        callback: RespDataCallback<LoginRespData>?
    )

    fun loginByCode(
        username: String, code: String,
        callback: RespDataCallback<LoginRespData>?
    )

    /**
     * Both logout and deleteAccount default to no callback.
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

    fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback? = null)

    fun getUserInfo(callback: RespCallback)

    fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<List<Msg>>)

    fun markMessageRead(id: Int, callback: RespCallback?)

    /**
     * This batch form marks several messages in one call.
     */
    fun markMessageRead(ids: List<Int>, callback: RespCallback?)

    fun getAppInfo(callback: RespDataCallback<AppInfo>? = null)

    fun getGoodsList(callback: RespDataCallback<List<Goods>>)

    fun isUserExists(username: String, callback: RespCallback)

    fun placeOrder(goodsId: Int, callback: RespDataCallback<OrderData>)

    /**
     * No callback is taken, so the outcome is not reported.
     */
    fun cancelOrder(orderId: String)

    fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>)

    fun submitFeedback(content: String, callback: ResultCallback)

    /**
     * force defaults to false, and the callback is optional.
     */
    fun getAppConfig(force: Boolean = false, callback: Callback? = null)
}
