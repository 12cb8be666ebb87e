/*
 * Implements the call API. Each method posts one payload through the inherited
 * postFormWithEncryptedData, along with an endpoint path and a failure message. The payload is a
 * map, a Contact, a bare value or null. Methods that return data wrap their callback in a
 * RespDataConverter, whose convert parses the response JSON with Gson. The other methods hand
 * their SimpleRespCallback straight through, and several accept a null callback.
 */
package galbedex.lib.net.impl

import com.google.gson.reflect.TypeToken
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.Contact
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.net.CallApi
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter
import galbedex.lib.net.callback.SimpleRespCallback

/**
 * Call Api API
 */
class CallApiImpl(
    api: ApiImpl
) : BaseApiImpl(api), CallApi {

    override fun dial(
        phone: String,
        anonymous: Boolean,
        channelId: String,
        callback: SimpleRespCallback
    ) {
        // The phone number is sent under the key "username", and the anonymous flag goes in as a
        // Boolean value.
        val params = mapOf(
            "username" to phone,
            "anonymous" to anonymous,
            "channelId" to channelId
        )
        postFormWithEncryptedData(
            "/api/audio/call/dial",
            params,
            "通话发起失败",
            callback
        )
    }

    override fun notifyCallEnd(
        targetUserId: String,
        channelId: String,
        duration: Int,
        callback: SimpleRespCallback?
    ) {
        val params = mapOf(
            "channelId" to channelId,
            "duration" to duration
        )
        // The key targetUserId is added only when the id is not blank. For example, an id of " "
        // sends only channelId and duration.
        val useParams = if (targetUserId.isNotBlank()) {
            params + mapOf("targetUserId" to targetUserId)
        } else params
        postFormWithEncryptedData(
            "/api/audio/call/notify/end",
            useParams,
            "通知通话结束失败",
            callback
        )
    }


    override fun notifyIfCanCall(
        channelId: String,
        targetUserId: String,
        canCall: Boolean,
        reason: String?,
        callback: SimpleRespCallback?
    ) {
        // Unlike notifyCallEnd, the target id is sent here as "userId" and is always included.
        val params = mutableMapOf(
            "userId" to targetUserId,
            "canCall" to canCall
        )
        // A blank channelId drops the key instead of sending an empty value.
        if (channelId.isNotBlank()) {
            params["channelId"] = channelId
        }
        // This check uses isNullOrEmpty, not isNotBlank, so a reason made only of spaces is still
        // sent.
        if (!reason.isNullOrEmpty()) {
            params["reason"] = reason
        }
        postFormWithEncryptedData(
            "/api/audio/call/notify/avl",
            params,
            "通知是否可以通话失败",
            callback
        )
    }

    override fun askIfCanCall(
        channelId: String,
        phone: String,
        callback: SimpleRespCallback
    ) {
        // The phone number goes under "username", the same key dial uses.
        val params = mapOf(
            "channelId" to channelId,
            "username" to phone
        )
        postFormWithEncryptedData(
            "/api/audio/call/query/avl",
            params,
            "询问是否可通话失败",
            callback
        )
    }

    override fun notifyCallConnectFail(
        targetUserId: String,
        channelId: String,
        callback: SimpleRespCallback?
    ) {
        val params = mapOf(
            "targetUserId" to targetUserId,
            "channelId" to channelId
        )
        postFormWithEncryptedData(
            "/api/audio/call/notify/connectfail",
            params,
            "通知通话连接失败",
            callback
        )
    }

    override fun getCallRemainingDuration(callback: RespDataCallback<RemainingDuration>) {
        // Passes null as the payload because this query takes no arguments.
        postFormWithEncryptedData(
            "/api/audio/call/remaining/duration",
            null,
            "查询剩余通话时长失败",
            object : RespDataConverter<RemainingDuration>(callback) {
                override fun convert(json: String): RemainingDuration? {
                    // Returns whatever Gson yields, so an empty response body gives null rather
                    // than an object.
                    return gson().fromJson(json, RemainingDuration::class.java)
                }
            }
        )
    }

    override fun getCallContactList(callback: RespDataCallback<List<Contact>>) {
        postFormWithEncryptedData(
            "/api/call/contact/list",
            null,
            "获取联系人列表失败",
            object : RespDataConverter<List<Contact>>(callback) {
                override fun convert(json: String): List<Contact>? {
                    // The anonymous TypeToken subclass keeps the List<Contact> element type, which
                    // erasure would otherwise lose. This lets the elements come back as Contact
                    // rather than as generic maps.
                    return gson().fromJson(json, object : TypeToken<List<Contact>>() {}.type)
                }
            }
        )
    }

    override fun addCallContact(name: String, phone: String, callback: SimpleRespCallback) {
        // Here a Contact entity is posted instead of a map. Only name and phone are set, and every
        // other Contact field keeps its default.
        val params = Contact()
        params.name = name
        params.phone = phone
        postFormWithEncryptedData(
            "/api/call/contact/add",
            params,
            "添加联系人失败",
            callback
        )
    }

    override fun deleteCallContact(id: Int, callback: SimpleRespCallback) {
        // The bare id is the whole payload, without being wrapped in a map.
        postFormWithEncryptedData(
            "/api/call/contact/delete",
            id,
            "删除联系人失败",
            callback
        )
    }

    override fun batchDeleteCallContact(ids: List<Int>, callback: SimpleRespCallback) {
        // The list itself is posted as the payload, and an empty list is passed on unchanged.
        postFormWithEncryptedData(
            "/api/call/contact/delete/batch",
            ids,
            "批量删除联系人失败",
            callback
        )
    }

    override fun getCallRecords(page: Int, size: Int, callback: RespDataCallback<MyPage<CallRecord>>) {
        // page and size are forwarded without any range check.
        val params = mapOf(
            "page" to page,
            "size" to size
        )
        postFormWithEncryptedData(
            "/api/call/record/list",
            params,
            "查询通话记录失败",
            object : RespDataConverter<MyPage<CallRecord>>(callback) {
                override fun convert(json: String): MyPage<CallRecord>? {
                    // A TypeToken is needed again because MyPage is generic. Without it the
                    // records would not be parsed as CallRecord.
                    return gson().fromJson(json, object : TypeToken<MyPage<CallRecord>>() {}.type)
                }
            }
        )
    }

    override fun notifyAcceptAnswerCall(
        targetUserId: String,
        channelId: String,
        callback: SimpleRespCallback?
    ) {
        // Accepting and refusing an answer send identical parameters and differ only in their
        // endpoint.
        val params = mapOf(
            "targetUserId" to targetUserId,
            "channelId" to channelId
        )
        postFormWithEncryptedData(
            "/api/audio/call/accept/answer",
            params,
            "通知接起电话失败",
            callback
        )
    }

    override fun notifyRefuseAnswerCall(
        targetUserId: String,
        channelId: String,
        callback: SimpleRespCallback?
    ) {
        val params = mapOf(
            "targetUserId" to targetUserId,
            "channelId" to channelId
        )
        postFormWithEncryptedData(
            "/api/audio/call/refuse/answer",
            params,
            "通知拒接失败",
            callback
        )
    }
}
