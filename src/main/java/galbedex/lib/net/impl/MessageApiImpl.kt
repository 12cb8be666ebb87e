/*
 * Sends message, notification and push-alias requests through the inherited
 * postFormWithEncryptedData, each as one call with an endpoint path, a payload, a fixed string and
 * a callback. The read-marking calls send a bare list of ids. Paging and alias calls build a map
 * for each request and leave out an optional key when its argument is blank. Paged queries wrap
 * the caller's RespDataCallback in an inner DataCallbackParser, whose parse reads the JSON with
 * gson() and a private TypeToken. Two of these return only the records list, while
 * queryUnreadNotifications returns the whole page.
 */
package galbedex.lib.net.impl

import app.callback.DataCallbackParser
import com.google.gson.reflect.TypeToken
import galbedex.lib.entity.Message2
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.net.MessageApi
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils

class MessageApiImpl(api: ApiImpl) : BaseApiImpl(api), MessageApi {
    override fun markMessageRead(id: Int, callback: SimpleRespCallback?) {
        // Wraps the single id in a one-element list and reuses the list overload, so both
        // overloads hit the same endpoint. For example, id 7 is sent as [7].
        markMessageRead(listOf(id), callback)
    }

    override fun markMessageRead(ids: List<Int>, callback: SimpleRespCallback?) {
        // The ids list itself is the payload, and an empty list is passed through as it is.
        postFormWithEncryptedData("/api/msg/mark/read", ids, "\u6807\u8bb0\u6d88\u606f\u5df2\u8bfb\u5931\u8d25", callback)
    }

    override fun deleteGeTuiPushAlias(
        alias: String,
        withoutCid: String?,
        callback: SimpleRespCallback?
    ) {
        val data: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        data.put("alias", alias)
        // withoutCid is added only when it holds non-whitespace text. A null, "" or "  " value
        // leaves the key out.
        if (!withoutCid.isNullOrBlank()) {
            data.put("withoutCid", withoutCid)
        }
        postFormWithEncryptedData("/api/getui/push/alias/delete", data, "\u5220\u9664\u4e2a\u63a8\u522b\u540d\u5931\u8d25", callback)
    }

    override fun deleteGeTuiPushAliasByCid(
        cid: String,
        alias: String,
        callback: SimpleRespCallback?
    ) {
        // Hits the same endpoint as deleteGeTuiPushAlias, but always sends onlyCid in place of the
        // optional withoutCid key.
        val data: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        data.put("alias", alias)
        data.put("onlyCid", cid)
        postFormWithEncryptedData("/api/getui/push/alias/delete", data, "\u5220\u9664\u4e2a\u63a8\u522b\u540d\u5931\u8d25", callback)
    }

    override fun deleteJPushAlias(
        alias: String,
        withoutRegId: String?,
        callback: SimpleRespCallback?
    ) {
        val data: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        data.put("alias", alias)
        // Follows the same rule as deleteGeTuiPushAlias: withoutRegId is sent only when it is not
        // null or blank.
        if (!withoutRegId.isNullOrBlank()) {
            data.put("withoutRegId", withoutRegId)
        }
        postFormWithEncryptedData("/api/jpush/alias/delete", data, "\u5220\u9664\u6781\u5149\u63a8\u9001\u522b\u540d\u5931\u8d25", callback)
    }

    override fun getUnreadMessages(
        page: Int, size: Int,
        callback: RespDataCallback<List<Msg>>
    ) {
        val data: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        data.put("page", page)
        data.put("size", size)
        postFormWithEncryptedData("/api/msg/unread/page", data, "\u83b7\u53d6\u672a\u8bfb\u6d88\u606f\u5931\u8d25", UnreadMessagesCallback(callback))
    }

    internal inner class UnreadMessagesCallback(callback: RespDataCallback<List<Msg>>?) :
        DataCallbackParser<List<Msg>>(callback) {
        override fun parse(json: String): List<Msg>? {
            // Parses the full page but returns only its records, so the paging fields never reach
            // the callback.
            val page = gson().fromJson<MyPage<Msg>>(json, MsgPageTypeToken().type)
            return page.records
        }
    }

    /**
     * Keeps Msg as the page's type argument so that Gson builds Msg records instead of maps.
     */
    private class MsgPageTypeToken : TypeToken<MyPage<Msg>?>()

    override fun getUnreadMessages2(
        page: Int,
        size: Int,
        callback: RespDataCallback<List<Message2?>?>
    ) {
        val data: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        data.put("page", page)
        data.put("size", size)
        postFormWithEncryptedData(
            "/api/msg2/unread/page",
            data,
            "\u83b7\u53d6\u672a\u8bfb\u6d88\u606f\u5931\u8d25",
            UnreadMessages2Callback(callback)
        )
    }

    internal inner class UnreadMessages2Callback(callback: RespDataCallback<List<Message2?>?>?) :
        DataCallbackParser<List<Message2?>?>(callback) {
        override fun parse(json: String): List<Message2?> {
            // Does the same page-to-records step as UnreadMessagesCallback, but for Message2
            // items.
            val page = gson().fromJson<MyPage<Message2>>(json, Message2PageTypeToken().type)
            return page.records
        }
    }

    private class Message2PageTypeToken : TypeToken<MyPage<Message2>?>()

    override fun markMessage2Read(ids: List<Int>, callback: SimpleRespCallback?) {
        /**
         * Uses a separate endpoint from markMessageRead, and the ids are again sent as a bare
         * list.
         */
        postFormWithEncryptedData("/api/msg2/mark/read", ids, "\u6807\u8bb0\u6d88\u606f\u5df2\u8bfb\u5931\u8d25", callback)
    }

    override fun markNotificationAsRead(ids: List<Int>, callback: SimpleRespCallback?) {
        postFormWithEncryptedData("/api/notifi/mark/read", ids, "\u6807\u8bb0\u901a\u77e5\u5df2\u8bfb\u5931\u8d25", callback)
    }

    override fun queryUnreadNotifications(
        page: Int, size: Int, callback: RespDataCallback<MyPage<MyNotification>?>?
    ) {
        val data: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        data.put("page", page)
        data.put("size", size)
        // Besides the paging values, the map also carries the channel and build version from
        // AppUtils.
        data.put("channel", AppUtils.getChannel())
        data.put("buildVersion", AppUtils.getBuildVersion())
        postFormWithEncryptedData("/api/notifi/unread", data, "\u83b7\u53d6\u672a\u8bfb\u901a\u77e5\u5931\u8d25", UnreadNotificationsCallback(callback))
    }

    internal inner class UnreadNotificationsCallback(callback: RespDataCallback<MyPage<MyNotification>?>?) :
        DataCallbackParser<MyPage<MyNotification>?>(callback) {
        override fun parse(json: String): MyPage<MyNotification>? {
            // Unlike the two message callbacks, this one returns the whole MyPage, so callers keep
            // its paging fields.
            return gson().fromJson<MyPage<MyNotification>?>(json, NotificationPageTypeToken().type)
        }
    }

    private class NotificationPageTypeToken : TypeToken<MyPage<MyNotification>?>()

    override fun setGeTuiPushAlias(cid: String, alias: String, callback: SimpleRespCallback?) {
        /**
         * Both alias and cid are always sent. Unlike the delete calls, this method does no blank
         * check.
         */
        val data: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        data.put("alias", alias)
        data.put("cid", cid)
        postFormWithEncryptedData("/api/getui/push/alias/set", data, "\u8bbe\u7f6e\u4e2a\u63a8\u522b\u540d\u5931\u8d25", callback)
    }
}
