package xyz.talvenor.shakeshare.push

import android.os.Looper.getMainLooper
import cn.jpush.android.api.CustomMessage
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.push.jiguang.PushMessageReceiver

/**
 * Test glue for two "phones" in one JVM: each signs in once through the app's own API, and the
 * stored login is switched to act as the other phone. Push events are taken from the server
 * stand-in and handed to the app's JPush receiver as the push service would.
 */
object Phones {
    const val A = "13800000001"
    const val B = "13800000002"
    const val PASSWORD = "pw123456"

    /** Creates the account on the server, signs in through the app and keeps the stored login. */
    fun signIn(server: ApiServer, phone: String): LoginResp {
        if (server.userId(phone) == null) server.addUser(phone, PASSWORD)
        var done = false
        MKMP.api().loginByPassword(phone, PASSWORD, RespDataCallback<LoginResp> { success, _, msg, _ ->
            assertTrue(msg, success)
            done = true
        })
        waitFor { done }
        return AppUtils.getLoginRespData()!!
    }

    /** Acts as the phone of this login from now on. */
    fun switchTo(login: LoginResp) = AppUtils.saveLoginRespData(login)

    /** The state after the user agreed to the policy and to push collection (no consent dialogs). */
    fun agreeAll() {
        app.onPolicyAgree()
        MMKV.defaultMMKV().encode("agree_push_collection", true)
    }

    /** Waits until the server keeps a push event of this type for the user and hands it out. */
    fun takePush(server: ApiServer, phone: String, msgType: String): String {
        val kept = ArrayList<String>()
        waitFor {
            kept += server.takePushEvents(server.userId(phone)!!)
            kept.any { it.contains("\"msgType\":\"$msgType\"") }
        }
        return kept.first { it.contains("\"msgType\":\"$msgType\"") }
    }

    /** Delivers a push event to the app's JPush receiver, as JPush would. */
    fun deliver(json: String) {
        PushMessageReceiver().onMessage(app, CustomMessage().apply { messageId = "m"; extra = json })
        shadowOf(getMainLooper()).idle()
    }
}
