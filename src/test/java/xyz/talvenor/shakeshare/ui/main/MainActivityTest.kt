/*
 * Exercises what the main screen does on opening against the test server: pending bind requests,
 * notifications, push consent, forced sign-out and the pay page's ad event. Accounts are signed in
 * through the Phones helpers. Server state is checked by calling MKMP directly, waiting on a flag
 * its callback sets. The main controller is kept in a field so close can tear it down, and some
 * tests reopen the screen after closing it.
 */
package xyz.talvenor.shakeshare.ui.main

import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.jpush.android.api.JPushInterface
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.Couple
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.net.callback.RespDataCallback
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.dialogWith
import xyz.talvenor.shakeshare.TestUi.nextStarted
import xyz.talvenor.shakeshare.TestUi.shownDialog
import xyz.talvenor.shakeshare.TestUi.texts
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.push.Phones
import xyz.talvenor.shakeshare.push.Phones.A
import xyz.talvenor.shakeshare.push.Phones.B
import xyz.talvenor.shakeshare.push.Phones.signIn
import xyz.talvenor.shakeshare.ui.WebViewActivity
import xyz.talvenor.shakeshare.ui.login.LoginActivity
import xyz.talvenor.shakeshare.ui.splash.SplashAdActivity

/** The main screen and what it does on start. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val server = TestServer()

    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() { runCatching { main?.pause()?.stop()?.destroy() } }

    private fun openMain(): MainActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        return main!!.get()
    }

    /** A asks B to bind; B signs in afterwards. */
    private fun requestFromAToB() {
        // B signs in first so an account exists to receive the request. A then sends it, and B
        // signs in again so B is the user when the main screen opens.
        signIn(server.api, B)
        signIn(server.api, A)
        var sent = false
        MKMP.api().bindCouple(B) { success, _, _ -> sent = success }
        waitFor { sent }
        signIn(server.api, B)
    }

    private fun coupleOnServer(): Couple? {
        // couple is overwritten by the callback's data, so a null there (no couple) is returned as
        // null; done alone marks that the answer came.
        var couple: Couple? = Couple()
        var done = false
        MKMP.api().getCouple { _, _, _, data -> couple = data; done = true }
        waitFor { done }
        return couple
    }

    @Test
    fun bindRequestAccepted_bindsCouple_andShareTabShowsPartner() {
        Phones.agreeAll()
        requestFromAToB()
        val activity = openMain()
        // Waits for the bind-request dialog showing the requester's masked number.
        waitFor { shownDialog()?.findViewById<TextView>(R.id.tvUsername)?.text?.toString() == "138****0001" }

        shownDialog()!!.findViewById<View>(R.id.tvPositive).performClick()
        waitFor { app.halfInfo?.username == A }
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        // The server's couple holds both user ids, in either order.
        assertEquals(setOf(server.api.userId(A), server.api.userId(B)), coupleOnServer()?.let { setOf(it.uid1, it.uid2) })

        activity.findViewById<View>(R.id.tab1).performClick()
        val share = activity.supportFragmentManager.findFragmentByTag("share")!!
        // The share fragment is found by its tag and must be visible and show the partner's
        // number.
        waitFor { share.isVisible && texts(share.requireView()).contains(A) }
    }

    @Test
    fun bindRequestRefused_staysUnbound_andIsNotAskedAgain() {
        Phones.agreeAll()
        requestFromAToB()
        openMain()
        waitFor { shownDialog()?.findViewById<View>(R.id.tvNegative) != null }
        shownDialog()!!.findViewById<View>(R.id.tvNegative).performClick()
        // Gives the refusal time to reach the server before checking that no couple was made.
        Thread.sleep(300)
        assertNull(coupleOnServer())

        close()
        // Clearing the recorded dialogs means shownDialog sees only dialogs from the reopened
        // screen, so the null shows the request is not shown again.
        ShadowDialog.reset()
        openMain()
        // Waits until loading has finished with no couple, so the dialog check is not made too
        // early.
        waitFor { app.couple == null && main!!.get().viewModel.loading.value == false }
        assertNull(shownDialog())
    }

    @Test
    fun notifications_showAsDialogs_detailOpensPage_readOnesAreMarked() {
        Phones.agreeAll()
        signIn(server.api, A)
        // The third argument is a JSON extra giving a detail link and a button label; the second
        // notification has none.
        server.api.addNotification("公告一", "内容一", "{\"detailUrl\":\"https://example.com/n\",\"detailBtnText\":\"看看\"}")
        server.api.addNotification("公告二", "内容二")
        openMain()
        // One AlertDialog per notification, both shown at once.
        waitFor { ShadowDialog.getShownDialogs().count { it is AlertDialog && it.isShowing } == 2 }
        fun dialog(title: String) = dialogWith(title) as AlertDialog

        // The detail button is the neutral one, labelled from the extra, and opens the link in
        // WebViewActivity; the second dialog is closed with its positive button.
        dialog("公告一").getButton(DialogInterface.BUTTON_NEUTRAL).apply { assertEquals("看看", text) }.performClick()
        val page = nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals("https://example.com/n", page.getStringExtra("url"))
        dialog("公告二").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()

        // Leaving the screen sends the read state: only the first stays unread.
        main!!.pause().stop()
        // The sleep gives the read state time to reach the server before the query.
        Thread.sleep(300)
        var unread: MyPage<MyNotification>? = null
        MKMP.api().queryUnreadNotifications(1, 5) { _, _, _, data -> unread = data }
        waitFor { unread != null }
        // Only the notification closed with its positive button counts as read; the one whose
        // detail button was pressed stays unread.
        assertEquals(listOf("公告一"), unread!!.records.map { it.title })
    }

    @Test
    fun pushConsent_startsPush_andUserStatusIsUploaded() {
        app.onPolicyAgree()
        signIn(server.api, B)
        openMain()
        // With only the policy agreed, the screen asks for push consent. Accepting stores
        // agree_push_collection in MMKV.
        val consent = dialogWith("个人信息收集说明") as AlertDialog
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { MMKV.defaultMMKV().decodeBool("agree_push_collection") }

        // Once consent is given, push registration yields an id, and the screen uploads it to the
        // server as jgRegId in B's status.
        waitFor { JPushInterface.getRegistrationID(app).isNotEmpty() }
        waitFor { server.api.userStatus(B)["jgRegId"] == JPushInterface.getRegistrationID(app) }
    }

    @Test
    fun reloginEvent_opensSignIn() {
        Phones.agreeAll()
        signIn(server.api, A)
        val activity = openMain()
        // The relogin action is posted as a plain string on the default EventBus. The screen
        // answers by starting LoginActivity and finishing.
        EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun payPageFullVideo_noneFilled_doesNotBounceThroughSplashAd() {
        Phones.agreeAll()
        signIn(server.api, A)
        openMain()
        // Each round posts the pay-page event, then pauses and resumes the screen as returning
        // from that page would; the second round covers a repeat.
        repeat(2) {
            EventBus.getDefault().post("io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED")
            main!!.pause().resume()
        }
        // Drains every intent started so far, so none is missed, then checks that the splash ad
        // screen is not among them.
        val started = generateSequence { nextStarted() }.map { it.component?.className }.toList()
        assertTrue(SplashAdActivity::class.java.name !in started)
    }
}
