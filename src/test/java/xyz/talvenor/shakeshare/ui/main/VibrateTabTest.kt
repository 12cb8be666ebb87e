/*
 * Drives the main screen's mode grids against the test server and checks what the shadow vibrator
 * receives. Each test signs phone A in, builds MainActivity through openMain, finds mode cells by
 * number through mode, and clicks them. It then reads the vibrator's state or the next started
 * activity. The controller kept in main is torn down after each test by close.
 */
package xyz.talvenor.shakeshare.ui.main

import android.os.Vibrator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.annotation.Config
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.dialogWith
import xyz.talvenor.shakeshare.TestUi.nextStarted
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.push.Phones
import xyz.talvenor.shakeshare.push.Phones.A
import xyz.talvenor.shakeshare.push.Phones.signIn
import xyz.talvenor.shakeshare.ui.custom.CustomModeActivity
import xyz.talvenor.shakeshare.ui.pay.PayActivity

/**
 * The vibrate tab plays the twelve modes on this phone. On this screen the advanced grid starts less
 * than one row above the bottom.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h600dp")
class VibrateTabTest {
    @get:Rule
    val server = TestServer()

    private var main: ActivityController<MainActivity>? = null
    /**
     * A getter, so each read fetches the shadow of the application's current Vibrator service.
     */
    private val vibrator get() = shadowOf(app.getSystemService(Vibrator::class.java))

    @After
    fun close() { runCatching { main?.pause()?.stop()?.destroy() } }

    private fun openMain(): MainActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        return main!!.get()
    }

    /** The mode cell of the normal (1–6) or advanced (7–12) grid. */
    private fun mode(activity: MainActivity, id: Int): View {
        // Numbers 1–6 use the normal grid and higher ones the advanced grid. (id - 1) % 6 is the
        // position inside that grid, so mode 9 becomes position 2 of the advanced grid.
        val list = activity.findViewById<RecyclerView>(if (id <= 6) R.id.recyclerViewNormal else R.id.recyclerViewAdvance)
        // A holder exists only once the RecyclerView has bound that position, so this waits for
        // layout before the cell is read.
        waitFor { list.findViewHolderForAdapterPosition((id - 1) % 6) != null }
        return list.findViewHolderForAdapterPosition((id - 1) % 6)!!.itemView
    }

    @Test
    fun tapPlaysLoopingMode_tapAgainStops_customTextOpensCustomModes() {
        Phones.agreeAll()
        signIn(server.api, A)
        val activity = openMain()
        // Both grids lay out all their cells, the advanced one below the screen's bottom included.
        (1..12).forEach { mode(activity, it) }
        mode(activity, 2).performClick()
        // In the charge channel a non-VIP may be offered a reward video first; none is filled, so the mode plays.
        dialogWith("您可开通会员免除广告，或观看完广告后开启振动")?.findViewById<View>(R.id.tvNegative)?.performClick()
        assertTrue(vibrator.isVibrating)
        // Vibrator patterns alternate wait and on durations; a repeat index of 0 loops the whole
        // pattern from its start.
        assertArrayEquals(longArrayOf(100, 100, 100, 700), vibrator.pattern)
        assertEquals(0, vibrator.repeat)

        // A second tap on the playing cell stops it.
        mode(activity, 2).performClick()
        assertFalse(vibrator.isVibrating)

        activity.findViewById<View>(R.id.tvCustom).performClick()
        assertEquals(CustomModeActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun lockedModeOpensPay_unlessVip() {
        Phones.agreeAll()
        signIn(server.api, A)
        // Without VIP, mode 4 opens the pay screen and nothing plays.
        mode(openMain(), 4).performClick()
        assertEquals(PayActivity::class.java.name, nextStarted()?.component?.className)
        assertFalse(vibrator.isVibrating)
        // Tears down the first screen so the next openMain builds a new one after the grant.
        close()

        server.api.grantVip(A)
        signIn(server.api, A)
        val activity = openMain()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.labelAdvance).visibility)
        mode(activity, 9).performClick()
        assertTrue(vibrator.isVibrating)
        // A VIP's tap on an advanced mode plays it without starting any screen.
        assertEquals(null, nextStarted())
    }
}
