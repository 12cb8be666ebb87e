/*
 * Drives the interaction screen from the side that starts a vibration, and checks what reaches the
 * partner through the test server's push queue. openActive reaches the screen as a user does, from
 * the main screen's share tab, and keeps both controllers so close can tear them down. Tests also
 * call close midway to reopen the screen under new conditions. Partner replies are made by
 * switching the library session to B, taking B's pushes from the server and delivering them to
 * this phone. Timeouts are checked by advancing the paused main looper's clock.
 */
package xyz.talvenor.shakeshare.ui.interaction

import android.os.Looper.getMainLooper
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import galbedex.lib.MKMP
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.nextStarted
import xyz.talvenor.shakeshare.TestUi.views
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.push.Phones
import xyz.talvenor.shakeshare.push.Phones.A
import xyz.talvenor.shakeshare.push.Phones.B
import xyz.talvenor.shakeshare.push.Phones.deliver
import xyz.talvenor.shakeshare.push.Phones.signIn
import xyz.talvenor.shakeshare.push.Phones.switchTo
import xyz.talvenor.shakeshare.push.Phones.takePush
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.pay.PayActivity
import java.time.Duration

/** The active side: the partner's phone is driven from this screen. */
@RunWith(RobolectricTestRunner::class)
class InteractionActivityTest {
    @get:Rule
    val server = TestServer()

    private var screen: ActivityController<InteractionActivity>? = null
    private var main: ActivityController<MainActivity>? = null

    /**
     * close runs mid-test as well as after it, so teardown may meet controllers already destroyed.
     * Each runCatching swallows such a failure without skipping the other controller.
     */
    @After
    fun close() { runCatching { screen?.pause()?.stop()?.destroy() }; runCatching { main?.pause()?.stop()?.destroy() } }

    /** Opens this screen as the user does: the share tab's 立即互动 on the main screen. */
    private fun openActive(): InteractionActivity {
        Phones.agreeAll()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main!!.get().findViewById<View>(R.id.tab1).performClick()
        val action = main!!.get().findViewById<TextView>(R.id.tvAction)
        // The share tab fills in after a delay; the action is tapped only once it is shown with
        // the 立即互动 label.
        waitFor { action.isShown && action.text.toString() == "立即互动" }
        action.performClick()
        // The screen is built from the intent the tap above started, with whatever extras the main
        // screen put in it.
        screen = Robolectric.buildActivity(InteractionActivity::class.java, nextStarted()!!).setup()
        return screen!!.get()
    }

    /** Whether the mode cell at this position shows a lock. */
    private fun locked(activity: InteractionActivity, position: Int): Boolean =
        views(activity.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView)
            .any { it is ImageView && it.isShown && shadowOf(it.drawable).createdFromResId == R.drawable.ic_mode_lock }

    private fun tapMode(activity: InteractionActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun paidModesLockedForNonVipWhenCharged_tapOpensPayAndSendsNothing_vipSeesNoLock() {
        // B signs in before A, so A is the last sign-in and the account this phone acts as.
        signIn(server.api, B)
        signIn(server.api, A)
        server.api.addCouple(A, B)
        var activity = openActive()
        assertFalse(locked(activity, 2))
        // Under the default config, the cell at position 2 is free and the one at 4 is locked for
        // a user who is not VIP.
        assertTrue(locked(activity, 4))
        tapMode(activity, 4)
        assertEquals(PayActivity::class.java.name, nextStarted()?.component?.className)
        // Gives any stray push request time to reach the server before checking that B's queue is
        // empty.
        Thread.sleep(300)
        assertTrue(server.api.takePushEvents(server.api.userId(B)!!).isEmpty())
        close()

        // A signs in again after the VIP grant, and the screen is reopened to show the new state.
        server.api.grantVip(A)
        signIn(server.api, A)
        activity = openActive()
        assertFalse(locked(activity, 4))
        tapMode(activity, 4)
        takePush(server.api, B, "startVibrate")
    }

    @Test
    fun tapSendsModeToPartner_hearsRunningAndStopped_leavingStopsIt() {
        // The modes cost nothing: none is locked for a user who is not VIP.
        server.api.appConfig.charge = false
        val b = signIn(server.api, B)
        val a = signIn(server.api, A)
        server.api.addCouple(A, B)
        val activity = openActive()
        assertEquals("实时互动中", activity.findViewById<TextView>(R.id.tvTip).text.toString())
        assertFalse(locked(activity, 4))

        tapMode(activity, 4)
        val start = JsonParser.parseString(takePush(server.api, B, "startVibrate")).asJsonObject
        // Position 4 sends mode "5" at level "255", both as strings in the push payload.
        assertEquals("5", start["mode"].asString)
        assertEquals("255", start["level"].asString)

        // The partner's phone answers; its pushes reach this phone's receiver.
        switchTo(b)
        // After switchTo(b), library calls act as B, so these pushes are queued on the server for
        // A rather than delivered.
        MKMP.api().notifyVibrateRunning()
        val running = takePush(server.api, A, "notifyRunning")
        MKMP.api().notifyVibrateStopped()
        val stopped = takePush(server.api, A, "notifyStopped")
        switchTo(a)
        // deliver hands each stored payload to this phone; that is how they reach its receiver
        // here.
        deliver(running)
        assertEquals("对方已开始/更新振动", ShadowToast.getTextOfLatestToast())
        deliver(stopped)
        assertEquals("对方主动结束了", ShadowToast.getTextOfLatestToast())
        // The answer came, so no timeout message follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9))
        // Nine seconds on the clock is past the eight after which the other test sees the timeout
        // toast. The last toast stays unchanged because an answer arrived.
        assertEquals("对方主动结束了", ShadowToast.getTextOfLatestToast())

        // Back tells the partner it stopped; closing the screen stops the vibration.
        activity.onBackPressed()
        takePush(server.api, B, "notifyStopped")
        // Destroying the screen sends stopVibrate to B. screen is set to null so close does not
        // destroy it again.
        screen!!.pause().stop().destroy()
        screen = null
        takePush(server.api, B, "stopVibrate")
    }

    @Test
    fun noAnswerTimesOut_andNoVibratorClosesScreen() {
        signIn(server.api, B)
        signIn(server.api, A)
        server.api.addCouple(A, B)
        val activity = openActive()
        tapMode(activity, 0)
        takePush(server.api, B, "startVibrate")
        // No reply is delivered, so after eight seconds on the main looper's clock the
        // start-timeout toast shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertEquals("振动启动超时，似乎对方未开启APP", ShadowToast.getTextOfLatestToast())
        close()

        // With the shadow reporting no vibrator, the screen finishes during setup.
        shadowOf(app.getSystemService(Vibrator::class.java)).setHasVibrator(false)
        assertTrue(openActive().isFinishing)
    }
}
