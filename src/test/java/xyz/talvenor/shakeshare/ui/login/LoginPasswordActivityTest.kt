/*
 * Covers password sign-in and registration when the app config leaves verification codes off,
 * which makes the splash screen open the password screen. A wrong password only shows a toast. The
 * right password, or a completed registration, opens the main screen and finishes the screens left
 * behind; registering also creates the account on the test server.
 */
package xyz.talvenor.shakeshare.ui.login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.awaitStarted
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class LoginPasswordActivityTest {
    @get:Rule
    val server = TestServer()

    /** Consent given, no verification codes configured: the start opens the password sign-in. */
    private fun openPasswordLogin(): LoginPasswordActivity {
        // useVerifyCode is not set here, and the assertion below relies on that to get the
        // password screen.
        app.onPolicyAgree()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = awaitStarted()
        assertEquals(LoginPasswordActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(LoginPasswordActivity::class.java, intent).setup().get()
    }

    @Test
    fun passwordSignIn_wrongPasswordRefused_rightOneOpensMain() {
        server.api.addUser("13800000007", "secret7")
        val login = openPasswordLogin()
        login.binding.etPhone.setText("13800000007")
        login.binding.etPassword.setText("wrong")
        login.binding.tvLogin.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "密码错误" }
        // peekNextStartedActivity only looks, so it confirms the wrong password started nothing
        // without removing any intent.
        assertNull(shadowOf(app).peekNextStartedActivity())

        login.binding.etPassword.setText("secret7")
        login.binding.tvLogin.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun register_signsInAndOpensMain() {
        val login = openPasswordLogin()
        login.binding.tvRegister.performClick()
        val intent = awaitStarted()
        assertEquals(RegisterActivity::class.java.name, intent.component?.className)
        // The register screen is built from the intent the password screen started.
        val register = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        register.binding.etPhone.setText("13800000008")
        register.binding.etPassword.setText("secret8")
        register.binding.tvRegister.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)
        assertNotNull(server.api.userId("13800000008"))
        // Both the password screen and the register screen finish once registration opens the main
        // screen.
        assertTrue(login.isFinishing && register.isFinishing)
    }
}
