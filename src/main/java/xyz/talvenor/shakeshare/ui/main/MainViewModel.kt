/*
 * Holds the main screen's state and sends its server calls through MKMP's API, with each callback
 * writing LiveData or the application's couple fields. onCreate starts a repeating timer and loads
 * unread notifications, onStop sends the ids gathered by addPendingReadId, and onDestroy stops the
 * timer. refreshCouple fetches the binding and, when there is none, falls back to
 * loadUnreadMessages, whose type 1 message reaches the view through messageEvent so
 * replyCoupleRequest can answer it.
 */
package xyz.talvenor.shakeshare.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.jpush.android.api.JPushInterface
import cn.wandersnail.commons.util.LogUtils
import cn.wandersnail.commons.util.ToastUtils
import com.github.commons.base.entity.AbstractTimer
import com.igexin.sdk.PushManager
import galbedex.lib.MKMP
import galbedex.lib.entity.Couple
import galbedex.lib.entity.Event
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OtherHalfInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import xyz.talvenor.shakeshare.MyApplication

class MainViewModel : BaseViewModel() {
    /**
     * selectedTab starts at 0 so observers get a first value at once.
     */
    val selectedTab = MutableLiveData<Int>().apply { value = 0 }
    val messageEvent = MutableLiveData<Event<Msg>>()
    val loading = MutableLiveData<Boolean>()
    val notifications = MutableLiveData<List<MyNotification>>()// 未读通知
    /**
     * Notification ids gathered between stops; only onStop sends them and removes them.
     */
    private val pendingReadIds = ArrayList<Int>()

    private fun loadUnreadMessages() {
        MKMP.instance.api().getUnreadMessages(1, 100, object : RespDataCallback<List<Msg>> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: List<Msg>?
            ) {
                // Cleared here because refreshCouple leaves loading true when no couple exists and
                // relies on this response to end it.
                loading.value = false
                if (data.orEmpty().isNotEmpty()) {
                    var bindRequestMsg: Msg? = null
                    val ids = ArrayList<Int>()
                    // Every message except type 1 is collected for marking read; when several are
                    // type 1, each later one overwrites the earlier, so only the last is posted.
                    // Example: types 2,1,3,1 with ids 5,6,7,8 mark 5 and 7 read and post message
                    // 8.
                    data.orEmpty().forEach {
                        if (it.type == 1) {
                            // 类型为1的消息不标记已读，单独通知
                            bindRequestMsg = it
                        } else {
                            ids.add(it.id)
                        }
                    }
                    if (ids.isNotEmpty()) {
                        markMessagesRead(ids)
                    }
                    // The type 1 message is left unread here; only a successful replyCoupleRequest
                    // marks it read.
                    bindRequestMsg?.let { msg -> messageEvent.value = Event(msg) }
                }
            }
        })
    }
    private fun markMessagesRead(ids: List<Int>) {
        MKMP.instance.api().markMessageRead(ids, MarkReadCallback())
    }
    fun setSelectedTab(tab: Int) {
        val value = selectedTab.value
        // Skips setting an equal tab, since setValue notifies observers even when the value does
        // not change.
        if (value == null || value != tab) {
            selectedTab.value = tab
        }
    }
    fun replyCoupleRequest(reqUserId: String, accept: Boolean, msgId: Int) {
        loading.value = true
        // loading stays true until CoupleReplyCallback clears it or, after an accepted success,
        // refreshCouple's chain does.
        MKMP.instance.api().replyBindCoupleRequest(reqUserId, accept, CoupleReplyCallback(accept, this, msgId))
    }
    fun addPendingReadId(notificationId: Int) {
        pendingReadIds.add(notificationId)
    }
    private var tickCount = 0L// 计数
    private val timer = object : AbstractTimer(false) {
        override fun onTick() {
            // The post-increment tests the old count, so the upload runs on the first tick (count
            // 0) and then on ticks 60, 120 and so on.
            if (tickCount++ % 60 == 0L) {// 每60秒上报一下用户状态
                uploadUserStatus()
            }
        }
    }
    // 上报极光RegId和个推Cid到服务器
    private fun uploadUserStatus() {
        val jgRegId = JPushInterface.getRegistrationID(MyApplication.instance)// 当前设备的极光推送RegId
        val gtCid = PushManager.getInstance().getClientid(MyApplication.instance)// 当前设备的个推Cid
        // Ids that are null or empty are left out; if both are, an empty map is still posted.
        val data = HashMap<String, Any>()
        if (jgRegId != null && jgRegId.isNotEmpty()) {
            data["jgRegId"] = jgRegId
        }
        if (gtCid != null && gtCid.isNotEmpty()) {
            data["gtCid"] = gtCid
        }
        MKMP.instance.api().postFormWithEncryptedData("/api/phonevibrate/updateuserstatus", data, "上报用户状态失败", UploadStatusCallback())

    }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        timer.start(1000, 1000)
        // Only the first page of five unread notifications is asked for; a null or empty page
        // keeps whatever notifications already holds.
        MKMP.instance.api().queryUnreadNotifications(1, 5, object : RespDataCallback<MyPage<MyNotification>?> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: MyPage<MyNotification>?
            ) {
                if (data != null) {
                    if (!data.records.isNullOrEmpty()) {// 不为空才更新
                        notifications.value = data.records
                    }
                }
            }
        })
    }
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The timer is started in onCreate and stopped only here, so status uploads go on through
        // onStop.
        timer.stop()
    }
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The ids sent are removed only on success, so after a failure they are sent again on the
        // next stop; ids added while the request is out stay for the next one.
        if (pendingReadIds.isNotEmpty()) {
            // A copy, so removeAll on success drops exactly the ids that were sent.
            val sentIds = ArrayList(pendingReadIds)
            MKMP.instance.api().markNotificationAsRead(sentIds, object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    if (success) {
                        pendingReadIds.removeAll(sentIds)
                    } else {// 调试环境弹错误消息
                        if (MyApplication.instance.isDebug()) {
                            ToastUtils.showShort(msg)
                        }
                    }
                }
            })
        }
    }
    fun refreshCouple() {
        if (loading.value != true) {
            loading.value = true
        }
        MKMP.instance.api().getCouple(object : RespDataCallback<Couple?> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: Couple?
            ) {
                if (success && data != null) {
                    loading.value = false
                    // 已绑定
                    val otherHalfInfo = OtherHalfInfo()
                    otherHalfInfo.coupleId = data.id
                    // The uid matching the signed-in user is this side, so the other uid's fields
                    // fill OtherHalfInfo: if uid1 is the user, the u2 fields are copied, otherwise
                    // the u1 fields.
                    if (data.uid1 == AppUtils.getUserId()) {
                        otherHalfInfo.id = data.uid2
                        otherHalfInfo.location = data.u2Location
                        otherHalfInfo.username = data.u2Username
                        otherHalfInfo.nickname = data.u2Nickname
                        otherHalfInfo.vipExpires = data.u2VipExpires
                    } else {
                        otherHalfInfo.id = data.uid1
                        otherHalfInfo.location = data.u1Location
                        otherHalfInfo.username = data.u1Username
                        otherHalfInfo.nickname = data.u1Nickname
                        otherHalfInfo.vipExpires = data.u1VipExpires
                    }
                    MyApplication.instance.couple = data// 保存
                    MyApplication.instance.halfInfo = otherHalfInfo
                } else {// fail表示还未绑定
                    MyApplication.instance.couple = null// 清空绑定数据
                    MyApplication.instance.halfInfo = null
                    loadUnreadMessages()
                }
                // Posted in both branches after the application fields are set, so listeners read
                // the new binding state.
                EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_BIND_STATE_CHANGE")
            }
        })
    }
    class CoupleReplyCallback(
        private val accept: Boolean,
        private val viewModel: MainViewModel,
        private val msgId: Int
    ) : SimpleRespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            // A successful accept reloads the couple, which also ends loading; a decline or any
            // failure clears loading directly, and only a failed accept shows a toast.
            if (success && accept) {
                viewModel.run {
                    viewModel.refreshCouple()// 重新从服务器获取
                    ToastUtils.showShort("绑定成功")
                }
            } else {
                viewModel.loading.value = false
                if (accept) {
                    ToastUtils.showShort("绑定失败")
                }
            }
            // The request message is marked read only when the server took the reply, so after a
            // failed reply it stays unread.
            if (success) {// 处理成功后标记消息为已读
                viewModel.markMessagesRead(listOf(msgId))
            }
        }
    }
    class MarkReadCallback : SimpleRespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            LogUtils.d("MsgViewModel", "标记消息已读：${success}，msg：${msg}")
        }
    }
    class UploadStatusCallback : SimpleRespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            LogUtils.d("MainViewModel", "上报用户状态结果：${msg}")
        }
    }
}
