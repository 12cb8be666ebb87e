/*
 * Tests the share tab's action button in MainActivity for each account state: unbound without VIP
 * while charging, unbound with charging off, VIP, and bound to a partner. Each test sets up the
 * server and signs in before openShareTab. The button's text shows which state the tab drew, and
 * its click leads to pay, an ad prompt, binding or interaction. The bound test also unbinds and
 * checks the server and the app's couple.
 */
package xyz.talvenor.shakeshare.ui.share

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import galbedex.lib.MKMP
import galbedex.lib.entity.Couple
import galbedex.lib.net.callback.RespDataCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.nextStarted
import xyz.talvenor.shakeshare.TestUi.shownDialog
import xyz.talvenor.shakeshare.TestUi.texts
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.push.Phones
import xyz.talvenor.shakeshare.push.Phones.A
import xyz.talvenor.shakeshare.push.Phones.B
import xyz.talvenor.shakeshare.push.Phones.signIn
import xyz.talvenor.shakeshare.ui.interaction.InteractionActivity
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.pay.PayActivity

/** The share tab shows the bind state and leads to binding or interaction. */
@RunWith(RobolectricTestRunner::class)
class ShareFragmentTest {
    @get:Rule
    val server = TestServer()

    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() { runCatching { main?.pause()?.stop()?.destroy() } }

    /** Opens the main screen on the share tab and hands out the tab's view. */
    private fun openShareTab(): View {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main!!.get().findViewById<View>(R.id.tab1).performClick()
        val share = main!!.get().supportFragmentManager.findFragmentByTag("share")!!
        // The start's init dialog goes once push is ready, before the user taps anything.
        waitFor { share.isVisible && shownDialog() == null }
        return share.requireView()
    }

    private fun action(tab: View) = tab.findViewById<TextView>(R.id.tvAction)

    @Test
    fun unbound_nonVipWhenCharged_actionOpensPay() {
        Phones.agreeAll()
        signIn(server.api, A)
        val tab = openShareTab()
        // The button text shows that the tab has loaded the unbound state.
        waitFor { action(tab).text.toString() == "绑定按摩对象" }
        action(tab).performClick()
        // With charging on and no VIP, the tap opens pay directly, with no ad prompt.
        assertNull(shownDialog())
        assertEquals(PayActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun unbound_withoutCharge_actionPassesTheAdGate_thenOpensBinding() {
        // Charging off removes the pay route, so the ad prompt comes before binding.
        server.api.appConfig.charge = false
        Phones.agreeAll()
        signIn(server.api, A)
        val tab = openShareTab()
        waitFor { action(tab).text.toString() == "绑定按摩对象" }

        // Ads may show and there is no pay route: the user is asked to watch an ad, none is filled.
        action(tab).performClick()
        val dialog = shownDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains("当前功能需要完整观看完一次视频广告才可获取一次使用机会。"))
        // Accepting the prompt goes on to binding even though no ad is filled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(BindActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun vip_goesStraightToBinding() {
        Phones.agreeAll()
        // The user is added before grantVip so there is an account to grant it to.
        server.api.addUser(A, Phones.PASSWORD)
        server.api.grantVip(A)
        signIn(server.api, A)
        val tab = openShareTab()
        action(tab).performClick()
        // A VIP skips both the ad prompt and pay.
        assertNull(shownDialog())
        assertEquals(BindActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun bound_showsPartner_opensInteraction_andUnbindsAfterConfirm() {
        Phones.agreeAll()
        signIn(server.api, B)
        // A signs in last and is the current user. The couple is added after both accounts exist.
        signIn(server.api, A)
        server.api.addCouple(A, B)
        val tab = openShareTab()
        waitFor { action(tab).text.toString() == "立即互动" }
        assertTrue(texts(tab).contains(B))

        action(tab).performClick()
        val interaction = nextStarted()!!
        assertEquals(InteractionActivity::class.java.name, interaction.component?.className)
        // The default of true means the extra must be present and false for this to pass.
        assertFalse(interaction.getBooleanExtra("passive", true))

        // Cancel keeps the binding; confirm removes it on the server.
        tab.findViewById<View>(R.id.tvUnbind).performClick()
        // Negative closes the confirm dialog and leaves the binding as it was.
        shownDialog()!!.findViewById<View>(R.id.tvNegative).performClick()
        assertEquals("立即互动", action(tab).text.toString())
        tab.findViewById<View>(R.id.tvUnbind).performClick()
        shownDialog()!!.findViewById<View>(R.id.tvPositive).performClick()
        waitFor { action(tab).text.toString() == "绑定按摩对象" }
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast())
        // Starts non-null so the wait ends only when the server's answer sets it to null.
        var couple: Couple? = Couple()
        MKMP.api().getCouple(RespDataCallback { _, _, _, data -> couple = data })
        waitFor { couple == null }
        // The app-level couple is cleared as well.
        assertNull(app.couple)
    }
}
