/*
 * Robolectric tests that start SplashActivity against a fresh TestServer and check where each
 * start leads, judged by the next started intent and the dialog on screen. The first-start tests
 * cover the policy dialog: its link, agreeing and disagreeing. The later-start test shows a saved
 * login opening the main screen until its tokens expire. The update test runs the prompt, the
 * download and the install, then a forced update. State carries between the steps of a test
 * through the app's policy flag, MMKV and the server's api objects, so the order of steps inside
 * each test matters.
 */
package xyz.talvenor.shakeshare.ui.splash

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper.getMainLooper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.UpgradeInfo
import galbedex.lib.net.callback.RespDataCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.app
import xyz.talvenor.shakeshare.TestUi.awaitStarted
import xyz.talvenor.shakeshare.TestUi.shownDialog
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.ui.WebViewActivity
import xyz.talvenor.shakeshare.ui.login.LoginPasswordActivity
import xyz.talvenor.shakeshare.ui.main.MainActivity
import java.net.URL
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * JUnit builds a new test instance, and so a new server, for each test; tests change its api
     * (users, tokens, app info) before starting screens.
     */
    @get:Rule
    val server = TestServer()

    @Test
    fun firstStart_policyDialogLinksThenAgree_reachesSignInWithoutAd() {
        // The policy must not yet be agreed; after onPolicyAgree the splash shows no dialog, as
        // the later-start test asserts.
        assertFalse(app.agreePolicy)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The wait keys on the agree button, so only the policy dialog ends it and no other dialog
        // does.
        waitFor { shownDialog()?.findViewById<TextView>(R.id.btnAgree) != null }
        val dialog = shownDialog()!!
        val content = dialog.findViewById<TextView>(R.id.tvContent)
        val text = content.text as Spanned
        // Picks the span that starts where the title text starts, so another link in the same text
        // is not clicked; first throws if no span matches.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.getSpanStart(it) == text.indexOf("《隐私政策》") }.onClick(content)
        val web = awaitStarted()
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        // The web screen must open the policy URL that the server's app info holds.
        assertEquals(server.api.appInfo.policyUrl, web.getStringExtra("url"))

        // Agreeing must set both the in-memory flag and the persisted "policy_shown" key.
        dialog.findViewById<TextView>(R.id.btnAgree).performClick()
        assertTrue(app.agreePolicy)
        assertTrue(MMKV.defaultMMKV().decodeBool("policy_shown"))
        // No splash ad is filled, so the start goes on to sign-in (password sign-in: no verify codes configured).
        assertEquals(LoginPasswordActivity::class.java.name, awaitStarted().component?.className)
    }

    @Test
    fun firstStart_disagree_closesApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shownDialog()?.findViewById<TextView>(R.id.btnAgree) != null }
        shownDialog()!!.findViewById<TextView>(R.id.btnDisagree).performClick()
        assertTrue(splash.isFinishing)
        // Disagreeing persists nothing and starts no screen; the activity only finishes.
        assertFalse(MMKV.defaultMMKV().decodeBool("policy_shown"))
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun laterStart_savedLoginOpensMain_expiredLoginOpensSignIn() {
        app.onPolicyAgree()
        server.api.addUser("13800000001", "secret1")
        // Sign in once on the password screen; that login is saved.
        val login = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
        // A real sign-in against the user added above is what saves the login used by the later
        // splash starts.
        login.binding.etPhone.setText("13800000001")
        login.binding.etPassword.setText("secret1")
        login.binding.tvLogin.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertNull(shownDialog())
        assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)

        // With the saved tokens expired, the same start must fall back to password sign-in.
        server.api.expireTokens("13800000001")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(LoginPasswordActivity::class.java.name, awaitStarted().component?.className)
    }

    @Test
    fun updatePrompt_downloadsWithProgressThenInstalls_forcedOneOnlyExits() {
        // Any page the server serves works as the package; its MD5 comes from the same bytes, each
        // as two lowercase hex digits, e.g. bytes 0x0a and -1 give "0aff".
        val apkUrl = server.api.url + "/page/agreement"
        val md5 = MessageDigest.getInstance("MD5").digest(URL(apkUrl).readBytes()).joinToString("") { "%02x".format(it) }
        val upgrade = UpgradeInfo().apply {
            packageName = app.packageName
            versionCode = 999
            this.apkUrl = apkUrl
            apkMd5 = md5
            force = false
        }
        server.api.appInfo.upgradeInfo = upgrade
        app.onPolicyAgree()
        // The first start fetches the app info; the next start offers the update it names.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        awaitStarted()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { shownDialog() is AlertDialog }
        val prompt = shownDialog() as AlertDialog
        assertEquals("是否马上更新？", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The shadow package manager reports that installs may be requested, and the test expects
        // the positive button to lead on to the install intent.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val install = awaitStarted()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The progress dialog is still showing after the install starts, and it reads the full
        // 100%.
        val progress = shownDialog() as AlertDialog
        assertEquals("100%", progress.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Clears the recorded starts so that the final peek sees only what the forced start opens.
        shadowOf(app).clearNextStartedActivities()
        // The server holds this same object, so the change is served; the direct getAppInfo fetch
        // stores it before the next splash start reads it.
        upgrade.force = true
        var fetched = false
        MKMP.api().getAppInfo(RespDataCallback<AppInfo> { _, _, _, _ -> fetched = true })
        waitFor { fetched }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { (shownDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == "当前版本已被停止使用，请更新。" }
        (shownDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the tasks pending on the main looper so the negative button's effect is done before
        // isFinishing is checked.
        shadowOf(getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun splashAdScreen_closesWhenNoAdIsFilled() {
        app.onPolicyAgree()
        val screen = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        // With no ad filled the screen must finish itself; waitFor polls until it does.
        waitFor { screen.isFinishing }
    }
}
