/*
 * Declares call-related requests, with results delivered through callbacks rather than return
 * values. The notify methods take no callback, so their outcome never reaches the caller.
 */
package galbedex.lib.net

import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.Contact
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface CallApi {

    fun askIfCanCall(phone: String, callback: RespCallback)

    /**
     * reason defaults to null, so a plain yes or no can be sent without one.
     */
    fun notifyIfCanCall(fromUserId: String, canCall: Boolean, reason: String? = null)

    fun notifyRefuseAnswerCall(targetUserId: String, channelId: String)

    fun getPanoTokenInfo(channelId: String, callback: RespDataCallback<PanoTokenInfo>)

    fun dial(phone: String, anonymous: Boolean, channelId: String, callback: RespCallback)

    /**
     * duration is passed as an Int with no callback, so a failed report goes unnoticed by the
     * caller.
     */
    fun notifyEnd(channelId: String, duration: Int)

    fun getRemainingDuration(callback: RespDataCallback<RemainingDuration>)

    /**
     * Paged by page and size, returning one MyPage of CallRecord.
     */
    fun getCallRecords(page: Int, size: Int, callback: RespDataCallback<MyPage<CallRecord>>)

    fun addCallContact(name: String, phone: String, callback: RespCallback)

    fun deleteCallContact(id: Int, callback: RespCallback)

    fun getCallContactList(callback: RespDataCallback<List<Contact>>)
}
