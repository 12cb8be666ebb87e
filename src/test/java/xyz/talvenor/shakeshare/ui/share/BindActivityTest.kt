/*
 * Tests BindActivity, where a signed-in user types a friend's number to send a bind request.
 * submit fills the number field and taps bind on the screen kept in screen. Answers come back as a
 * dialog, read through dialogText, or as a toast. The first test then signs in as the partner and
 * checks that the request reached their unread messages.
 */
package xyz.talvenor.shakeshare.ui.share

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import galbedex.lib.MKMP
import galbedex.lib.entity.Msg
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.shownDialog
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.push.Phones.A
import xyz.talvenor.shakeshare.push.Phones.B
import xyz.talvenor.shakeshare.push.Phones.signIn
import xyz.talvenor.shakeshare.push.Phones.switchTo

/** A bind request sent to a phone number. */
@RunWith(RobolectricTestRunner::class)
class BindActivityTest {
    @get:Rule
    val server = TestServer()

    private var screen: ActivityController<BindActivity>? = null

    @After
    fun close() { runCatching { screen?.pause()?.stop()?.destroy() } }

    /**
     * screen must already be built; the !! throws otherwise.
     */
    private fun submit(phone: String): BindActivity {
        val activity = screen!!.get()
        activity.findViewById<EditText>(R.id.etPhone).setText(phone)
        activity.findViewById<View>(R.id.tvBind).performClick()
        return activity
    }

    private fun dialogText(): String? = shownDialog()?.findViewById<TextView>(R.id.tvContent)?.text?.toString()

    @Test
    fun request_reachesThePartner() {
        // B signs in first and its result is kept for switchTo. A signs in last, so the request
        // goes out as A.
        val b = signIn(server.api, B)
        signIn(server.api, A)
        screen = Robolectric.buildActivity(BindActivity::class.java).setup()
        submit(B)
        waitFor { dialogText() == "绑定申请发出成功，请耐心等待对方同意" }
        // On success the number field is cleared.
        assertEquals("", screen!!.get().findViewById<EditText>(R.id.etPhone).text.toString())

        switchTo(b)
        var messages: List<Msg>? = null
        // Reads the first page of up to 100 unread messages. single then needs exactly one of type
        // 1, whose extras JSON names A as requester.
        MKMP.api().getUnreadMessages(1, 100, RespDataCallback { _, _, _, data -> messages = data })
        waitFor { messages != null }
        val request = messages!!.single { it.type == 1 }
        assertEquals(A, JsonParser.parseString(request.extras).asJsonObject["requesterUsername"].asString)
    }

    @Test
    fun unregisteredOwnAndBadNumbers_areAnswered() {
        signIn(server.api, A)
        screen = Robolectric.buildActivity(BindActivity::class.java).setup()
        submit("13900000009")
        // A number with no account gets a dialog naming the app.
        waitFor { dialogText() == "对方不是“${AppUtils.getAppName()}”的用户，请让对方先安装注册“${AppUtils.getAppName()}”" }
        // Dismissed so the final check that no dialog shows holds for the two cases below.
        shownDialog()!!.dismiss()

        submit(A)
        // Both the user's own number and a malformed one are turned away by a toast, with no
        // dialog.
        assertEquals("请输入朋友的手机号", ShadowToast.getTextOfLatestToast())
        submit("12345")
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast())
        assertNull(shownDialog())
    }
}
