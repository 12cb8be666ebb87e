/*
 * Covers binding a phone number after a WeChat sign-in. A code is required for an unknown number,
 * and resending is blocked while the countdown runs. A wrong code leaves no account; the right one
 * creates it and opens the main screen. The second test checks that a late answer for a number no
 * longer shown leaves the state for the current number unchanged. Each screen is built from the
 * intent the previous one started, taken with awaitStarted.
 */
package xyz.talvenor.shakeshare.ui.login

import android.os.Looper.getMainLooper
import android.widget.TextView
import cn.smssdk.SMSSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.awaitStarted
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.push.Phones
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityTest {
    @get:Rule
    val server = TestServer()

    @Test
    fun afterWeChatSignIn_codeWithSixtySecondGate_wrongCodeRefused_rightCodeBindsAndOpensMain() {
        app.onPolicyAgree()
        server.api.appConfig.useVerifyCode = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val login = Robolectric.buildActivity(LoginActivity::class.java, awaitStarted()).setup().get()
        login.binding.agreeCheckBox.isChecked = true
        login.binding.wxLoginButton.performClick()
        // The WeChat tap starts the bind screen, which is built from that intent.
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, awaitStarted()).setup().get()

        val phone = "13900000002"
        bind.binding.phoneEdit.setText(phone)
        // The number has no account yet, so the pre-login check asks for a code.
        waitFor { bind.viewModel.verifyCodeRequired.value == true }
        val send = bind.findViewById<TextView>(R.id.tvSendCode)
        waitFor { send.text.toString() == "获取验证码" }
        send.performClick()
        // Waits until a code is recorded for this number and the sending flag is back to false, so
        // the countdown has begun.
        waitFor { SMSSDK.lastCode(phone) != null && bind.viewModel.codeSending.value == false }
        val code = SMSSDK.lastCode(phone)!!
        waitFor { send.text.toString() != "获取验证码" }
        // A second tap during the countdown must not start another send.
        send.performClick()
        assertNotEquals(true, bind.viewModel.codeSending.value)

        // Builds a code that differs in every digit: each '0' becomes '1' and any other digit
        // becomes '0', so "472019" becomes "000100".
        bind.binding.codeEdit.setText(code.map { if (it == '0') '1' else '0' }.joinToString(""))
        bind.binding.bindButton.performClick()
        // Waits for both the error toast and loading back to false, so the request has ended
        // before checking that no account or screen appeared.
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" && bind.viewModel.loading.value == false }
        assertNull(server.api.userId(phone))
        assertNull(shadowOf(app).peekNextStartedActivity())

        bind.binding.codeEdit.setText(code)
        bind.binding.bindButton.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)
        assertTrue(server.api.userId(phone) != null)
        // Success finishes both the sign-in screen and the bind screen.
        assertTrue(login.isFinishing && bind.isFinishing)
    }

    @Test
    fun lateCheckOfAnEditedNumber_leavesTheNumberNowShownAlone() {
        server.api.addUser(Phones.A, Phones.PASSWORD)
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        // A has an account, so no code is needed; the answer is kept.
        bind.binding.phoneEdit.setText(Phones.A)
        // Waits for A's check to finish; its answer, that no code is needed, is the state that
        // must survive.
        waitFor { bind.viewModel.phoneChecking.value == false }
        // A new number, whose check is still out when the user goes back to A.
        bind.binding.phoneEdit.setText("13900000009")
        bind.binding.phoneEdit.setText(Phones.A)
        // The sleep lets the check for the other number return, and idling delivers its answer.
        // The asserts then show A's state unchanged by that late answer.
        Thread.sleep(500)
        shadowOf(getMainLooper()).idle()
        assertEquals(false, bind.viewModel.verifyCodeRequired.value)
        assertEquals(false, bind.viewModel.phoneChecking.value)
    }
}
