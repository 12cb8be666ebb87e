/*
 * Plays two signed-in phones in one JVM by switching the stored login between A and B. It takes
 * the pushes the server keeps for a user with takePush and hands them to the push receivers with
 * deliver. boundPhones gives consent, signs both phones in, binds them on the server and waits
 * until B's MainActivity has loaded A as app.halfInfo. Every activity opened through open is kept
 * in screens and torn down newest first after each test. Errors there are ignored for screens that
 * are already closed.
 */
package xyz.talvenor.shakeshare.push

import android.content.Intent
import android.os.Vibrator
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.igexin.sdk.message.GTTransmitMessage
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.nextStarted
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.push.Phones.A
import xyz.talvenor.shakeshare.push.Phones.B
import xyz.talvenor.shakeshare.push.Phones.deliver
import xyz.talvenor.shakeshare.push.Phones.signIn
import xyz.talvenor.shakeshare.push.Phones.switchTo
import xyz.talvenor.shakeshare.push.Phones.takePush
import xyz.talvenor.shakeshare.push.getui.GeTuiIntentService
import xyz.talvenor.shakeshare.ui.interaction.InteractionActivity
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity

/** One phone's start of a mode makes the partner's phone vibrate. */
@RunWith(RobolectricTestRunner::class)
class RemoteVibrateTest {
    @get:Rule
    val server = TestServer()

    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun closeScreens() = screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    private fun <T : android.app.Activity> open(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup().also { screens += it }

    /**
     * Rewrites one field of a push JSON. A number stays a number and any other value becomes a
     * string: pushTime stays a long, while msgNo "again" becomes a new string id.
     */
    private fun edited(json: String, key: String, value: Any) = JsonParser.parseString(json).asJsonObject.apply {
        if (value is Number) addProperty(key, value) else addProperty(key, value.toString())
    }.toString()

    /** Both phones signed in and bound; phone B's main screen is up and knows A as its partner. */
    private fun boundPhones(): Pair<galbedex.lib.entity.LoginResp, galbedex.lib.entity.LoginResp> {
        Phones.agreeAll()
        val a = signIn(server.api, A)
        val b = signIn(server.api, B)
        server.api.addCouple(A, B)
        open(MainActivity::class.java)
        // The main screen loads the couple asynchronously. Waiting until halfInfo holds A's id
        // makes sure B knows its partner before any push arrives.
        waitFor { app.halfInfo?.id == a.userInfo!!.id }
        return a to b
    }

    @Test
    fun startOnPhoneA_vibratesPhoneB_andStopClosesIt() {
        val (a, b) = boundPhones()

        // Phone A: the interaction screen (as the share tab opens it), tap mode 2, then leave.
        switchTo(a)
        val active = open(InteractionActivity::class.java, Intent(app, InteractionActivity::class.java).putExtra("passive", false))
        // The item at adapter position 1 is tapped, and the startVibrate push carries mode "2".
        active.get().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val start = takePush(server.api, B, "startVibrate")
        assertEquals("2", JsonParser.parseString(start).asJsonObject["mode"].asString)
        // The screen is taken out of screens before it is destroyed, so teardown does not close it
        // twice. Leaving it is what sends stopVibrate.
        screens.remove(active)
        active.pause().stop().destroy()
        val stop = takePush(server.api, B, "stopVibrate")

        // Phone B: the push service hands the event to the receiver; the passive screen opens and plays.
        switchTo(b)
        deliver(start)
        // Delivering the start event does not create the screen itself. It starts
        // InteractionActivity with passive true, and the test then builds the screen from that
        // intent.
        val intent = nextStarted()!!
        assertEquals(InteractionActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getBooleanExtra("passive", false))
        val passive = open(InteractionActivity::class.java, intent).get()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        // Mode 2 plays as the pattern 100, 100, 100, 700 ms with repeat index 0, so it loops from
        // the start until it is stopped.
        assertArrayEquals(longArrayOf(100, 100, 100, 700), vibrator.pattern)
        assertEquals(0, vibrator.repeat)
        takePush(server.api, A, "notifyRunning")
        // A's tap on the same mode again: it keeps playing and is answered again.
        deliver(edited(start, "msgNo", "again"))
        assertTrue(vibrator.isVibrating)
        takePush(server.api, A, "notifyRunning")

        // Taps on the passive side send nothing; A's stop closes the screen.
        passive.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Nothing can be awaited for a push that must not be sent. A fixed pause gives any send
        // time to happen before A's queue is checked to be empty.
        Thread.sleep(200)
        assertTrue(server.api.takePushEvents(a.userInfo!!.id!!).isEmpty())
        deliver(stop)
        assertTrue(passive.isFinishing)
    }

    @Test
    fun manager_dropsStaleForeignOtherAppSignedOutAndDuplicateEvents() {
        val (a, b) = boundPhones()
        switchTo(a)
        MKMP.api().startVibrate(3, 255)
        val event = takePush(server.api, B, "startVibrate")
        switchTo(b)

        // Each edited copy breaks one check: pushTime 6000 ms older, a sender other than the
        // partner, and a foreign appId. The unchanged event is then delivered with no stored
        // login. None of these may start a screen.
        val pushTime = JsonParser.parseString(event).asJsonObject["pushTime"].asLong
        deliver(edited(event, "pushTime", pushTime - 6000))
        deliver(edited(event, "from", "someone-else"))
        deliver(edited(event, "appId", "other.app"))
        AppUtils.clearLoginRespData()
        deliver(event)
        assertNull(nextStarted())

        // With B's login restored, the unchanged event is accepted and opens the screen with mode
        // 3.
        switchTo(b)
        deliver(event)
        assertEquals(3, nextStarted()!!.getIntExtra("mode", 0))
        // The same message again, now through GeTui, is a duplicate.
        GeTuiIntentService().onReceiveMessageData(app, GTTransmitMessage().apply { payload = event.toByteArray() })
        deliver(event)
        assertNull(nextStarted())

        // Without the main screen the app is started from its splash.
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
        deliver(edited(event, "msgNo", "fresh-1"))
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component?.className)
    }
}
