package xyz.talvenor.shakeshare.push

import android.app.Dialog
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jpush.android.api.CustomMessage
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ApiServer
import java.time.Duration
import xyz.talvenor.shakeshare.MyApplication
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

    val app get() = RuntimeEnvironment.getApplication() as MyApplication

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        assertTrue("timed out", condition())
    }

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

    fun nextStarted(): Intent? {
        shadowOf(getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    /** The dialog on top, if one is showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The showing dialog that shows this text, if any. */
    fun dialogWith(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) }

    /** The visible texts under a view, as the user reads them. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
