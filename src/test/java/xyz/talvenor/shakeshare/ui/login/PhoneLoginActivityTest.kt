package xyz.talvenor.shakeshare.ui.login

import android.os.Looper.getMainLooper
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.MyApplication
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {
    @get:Rule
    val server = TestServer()

    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue("timed out", condition())
    }

    private fun nextStarted(): String? {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity.component?.className
    }

    /** Start → sign-in screen → other ways → phone sign-in. */
    private fun openPhoneLogin(): PhoneLoginActivity {
        app.onPolicyAgree()
        server.api.appConfig.useVerifyCode = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.binding.agreeCheckBox.isChecked = true
        login.binding.otherTypeText.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvTest).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(PhoneLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun existingNumber_passwordOnly_needsAgreement_opensMain() {
        server.api.addUser("13800000004", "secret4")
        val screen = openPhoneLogin()
        screen.binding.etPhone.setText("13800000004")
        screen.binding.etPassword.setText("secret4")
        waitFor { screen.binding.tvLogin.isEnabled }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutCode).visibility)

        screen.binding.tvLogin.performClick()
        assertEquals("请先勾选同意后再登录", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedActivity())

        screen.binding.tvAgreeText.performClick()
        screen.binding.tvLogin.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun newNumber_needsSmsCode_wrongCodeRefused_rightCodeSignsIn() {
        val phone = "13800000006"
        val screen = openPhoneLogin()
        screen.binding.chkAgree.isChecked = true
        screen.binding.etPhone.setText(phone)
        screen.binding.etPassword.setText("secret6")
        waitFor { screen.findViewById<View>(R.id.layoutCode).visibility == View.VISIBLE }
        waitFor { screen.binding.tvSendCode.text.toString() == "获取验证码" }
        screen.binding.tvSendCode.performClick()
        waitFor { SMSSDK.lastCode(phone) != null }
        val code = SMSSDK.lastCode(phone)!!

        screen.binding.etCode.setText(code.map { if (it == '0') '1' else '0' }.joinToString(""))
        screen.binding.tvLogin.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" && screen.viewModel.loginInProgress.value == false }
        assertNull(server.api.userId(phone))

        screen.binding.etCode.setText(code)
        screen.binding.tvLogin.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertNotNull(server.api.userId(phone))
    }
}
