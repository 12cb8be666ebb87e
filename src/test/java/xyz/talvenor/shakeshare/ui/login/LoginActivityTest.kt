/*
 * Checks the main sign-in screen. WeChat sign-in and the other-ways dialog refuse to act until the
 * privacy box is checked. They then lead to the bind-phone, phone-login or main screen, depending
 * on the entry and on whether the account already has a number. openSignIn reaches the screen
 * through the splash screen with codes enabled, asserting that the splash started this screen.
 */
package xyz.talvenor.shakeshare.ui.login

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import galbedex.lib.MKMP
import galbedex.lib.net.callback.SimpleRespCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.awaitStarted
import xyz.talvenor.shakeshare.TestUi.shownDialog
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val server = TestServer()

    /** Consent given, the app config asks for verification codes: the start opens this sign-in screen. */
    private fun openSignIn(): LoginActivity {
        app.onPolicyAgree()
        server.api.appConfig.useVerifyCode = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent: Intent = awaitStarted()
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun weChat_needsAgreement_newAccountGoesToBindPhone_accountWithPhoneOpensMain() {
        val login = openSignIn()
        login.binding.wxLoginButton.performClick()
        assertEquals("请先阅读我们的隐私政策并勾选同意", ShadowToast.getTextOfLatestToast())
        shadowOf(getMainLooper()).idle()
        // Idling first lets any posted start run, so the null peek shows the refused tap started
        // nothing.
        assertNull(shadowOf(app).peekNextStartedActivity())

        login.binding.agreeCheckBox.isChecked = true
        login.binding.wxLoginButton.performClick()
        // A new WeChat account has no phone number, so it is sent to bind one.
        assertEquals(BindPhoneActivity::class.java.name, awaitStarted().component?.className)

        // Once the account has a phone number, the same WeChat sign-in opens the main screen.
        var bound = false
        // Binds a number to the account signed in by the tap above, through the library directly
        // instead of the bind screen.
        MKMP.api().bindPhone("13700000003", null, SimpleRespCallback { success, _, _ -> bound = success })
        waitFor { bound }
        login.binding.wxLoginButton.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)
        // Opening the main screen also finishes this one.
        assertTrue(login.isFinishing)
    }

    @Test
    fun otherWays_needAgreement_qqAndDouYinSignIn_phoneEntryOpensPhoneLogin() {
        val login = openSignIn()
        login.binding.otherTypeText.performClick()
        assertEquals("请先阅读我们的隐私政策并勾选同意", ShadowToast.getTextOfLatestToast())
        // Without agreement, the other-ways dialog is not shown at all.
        assertNull(shownDialog())

        login.binding.agreeCheckBox.isChecked = true
        // Each pass reopens the dialog and taps one entry in the latest dialog. QQ and DouYin lead
        // to phone binding; the test entry leads to phone sign-in.
        for ((item, screen) in listOf(
            R.id.itemQQ to BindPhoneActivity::class.java,
            R.id.itemDouYin to BindPhoneActivity::class.java,
            R.id.tvTest to PhoneLoginActivity::class.java
        )) {
            login.binding.otherTypeText.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
            assertEquals(screen.name, awaitStarted().component?.className)
        }
    }
}
