/*
 * Declares the message, notification and push-alias requests of the network layer. Reads take a
 * page and a size and answer through RespDataCallback; marking, deleting and setting aliases
 * answer no data. Most of these methods take a nullable callback, so a caller may send the request
 * without waiting for its result.
 */
package galbedex.lib.net

import galbedex.lib.entity.Message2
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback

/**
 * Messages, notifications and push aliases.
 */
interface MessageApi {
    /**
     * The single-id form of marking a message read.
     */
    fun markMessageRead(id: Int, callback: SimpleRespCallback?)

    /**
     * This batch form marks several messages in one call.
     */
    fun markMessageRead(ids: List<Int>, callback: SimpleRespCallback?)

    fun deleteGeTuiPushAlias(alias: String, withoutCid: String?, callback: SimpleRespCallback?)

    fun deleteGeTuiPushAliasByCid(cid: String, alias: String, callback: SimpleRespCallback?)

    fun deleteJPushAlias(alias: String, withoutRegId: String?, callback: SimpleRespCallback?)

    /**
     * page and size pick one slice of the unread list, and the reply is a list of Msg.
     */
    fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<List<Msg>>)

    /**
     * Like getUnreadMessages, but with Message2 items, and the list or any item in it may be null.
     */
    fun getUnreadMessages2(page: Int, size: Int, callback: RespDataCallback<List<Message2?>?>)

    fun markMessage2Read(ids: List<Int>, callback: SimpleRespCallback?)

    fun markNotificationAsRead(ids: List<Int>, callback: SimpleRespCallback?)

    /**
     * Both the callback and the page it receives may be null.
     */
    fun queryUnreadNotifications(page: Int, size: Int, callback: RespDataCallback<MyPage<MyNotification>?>?)

    fun setGeTuiPushAlias(cid: String, alias: String, callback: SimpleRespCallback?)
}
