/*
 * Covers phone sign-in reached from the sign-in screen's other-ways dialog. For a number with an
 * account, the code row stays hidden and a password is enough once the agreement is given. For a
 * new number, the code row appears and a code must be sent. A wrong code is refused; the right one
 * creates the account and opens the main screen. openPhoneLogin follows the same intent chain a
 * user would, building each screen from the intent the previous one started.
 */
package xyz.talvenor.shakeshare.ui.login

import android.view.View
import cn.smssdk.SMSSDK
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.awaitStarted
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {
    @get:Rule
    val server = TestServer()

    /** Start → sign-in screen → other ways → phone sign-in. */
    private fun openPhoneLogin(): PhoneLoginActivity {
        app.onPolicyAgree()
        server.api.appConfig.useVerifyCode = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val login = Robolectric.buildActivity(LoginActivity::class.java, awaitStarted()).setup().get()
        login.binding.agreeCheckBox.isChecked = true
        login.binding.otherTypeText.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvTest).performClick()
        return Robolectric.buildActivity(PhoneLoginActivity::class.java, awaitStarted()).setup().get()
    }

    @Test
    fun existingNumber_passwordOnly_needsAgreement_opensMain() {
        // Registering the number first is what keeps the code row hidden.
        server.api.addUser("13800000004", "secret4")
        val screen = openPhoneLogin()
        screen.binding.etPhone.setText("13800000004")
        screen.binding.etPassword.setText("secret4")
        // Waits for the login button to become enabled before checking the code row's visibility.
        waitFor { screen.binding.tvLogin.isEnabled }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutCode).visibility)

        screen.binding.tvLogin.performClick()
        // This screen has its own agreement check, separate from the one given on the sign-in
        // screen.
        assertEquals("请先勾选同意后再登录", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Tapping the agreement text gives consent, so the next tap signs in.
        screen.binding.tvAgreeText.performClick()
        screen.binding.tvLogin.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun newNumber_needsSmsCode_wrongCodeRefused_rightCodeSignsIn() {
        val phone = "13800000006"
        val screen = openPhoneLogin()
        screen.binding.chkAgree.isChecked = true
        screen.binding.etPhone.setText(phone)
        screen.binding.etPassword.setText("secret6")
        // The code row shows only for a number with no account, so it is waited for before the
        // send button is used.
        waitFor { screen.findViewById<View>(R.id.layoutCode).visibility == View.VISIBLE }
        waitFor { screen.binding.tvSendCode.text.toString() == "获取验证码" }
        screen.binding.tvSendCode.performClick()
        waitFor { SMSSDK.lastCode(phone) != null }
        val code = SMSSDK.lastCode(phone)!!

        // Flips every digit as in the bind test: '0' becomes '1' and any other digit becomes '0'.
        screen.binding.etCode.setText(code.map { if (it == '0') '1' else '0' }.joinToString(""))
        screen.binding.tvLogin.performClick()
        // Waits for the request to end before confirming no account exists for the number.
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" && screen.viewModel.loginInProgress.value == false }
        assertNull(server.api.userId(phone))

        screen.binding.etCode.setText(code)
        screen.binding.tvLogin.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)
        assertNotNull(server.api.userId(phone))
    }
}
