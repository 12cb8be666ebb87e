/*
 * Exercises the mine tab and the screens it leads to: feedback, privacy settings and permission
 * management. login talks to the library API directly and blocks until both the sign-in call and
 * the app-info call have answered. openMine then opens MainActivity on the mine tab. Rows are
 * reached by their visible text with click and find. Outcomes are read from started intents,
 * toasts, the clipboard, MMKV and the server's recorded state.
 */
package xyz.talvenor.shakeshare.ui.mine

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper.getMainLooper
import android.view.View
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.permission.PermissionFragment
import galbedex.lib.utils.AppUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.click
import xyz.talvenor.shakeshare.TestUi.find
import xyz.talvenor.shakeshare.TestUi.texts
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.push.Phones
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.WebViewActivity
import xyz.talvenor.shakeshare.ui.login.LoginActivity
import xyz.talvenor.shakeshare.ui.pay.PayActivity

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @get:Rule
    val server = TestServer()
    private val phone = "13812345678"

    /**
     * Root view of the most recently created dialog; the !! throws if no dialog exists, so call
     * this only after a click that shows one.
     */
    private fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Signs in through the app's API (a user the server knows) and loads the app info. */
    private fun login(phone: String = this.phone) {
        // The user is added only when the server does not know the number. Calling login twice for
        // one phone, as payEntry does, therefore keeps the existing account and its VIP grant.
        if (server.api.userId(phone) == null) server.api.addUser(phone, "123456")
        // done counts finished callbacks. The two calls run independently, and waitFor returns
        // once both have answered, in either order.
        var done = 0
        MKMP.api().loginByPassword(phone, "123456", RespDataCallback<LoginResp> { _, _, _, _ -> done++ })
        MKMP.api().getAppInfo(RespDataCallback<AppInfo> { _, _, _, _ -> done++ })
        waitFor { done == 2 }
    }

    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() { runCatching { main?.pause()?.stop()?.destroy() } }

    /** The main screen, switched to the mine tab. */
    private fun openMine(): MineFragment {
        Phones.agreeAll()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        activity.findViewById<View>(R.id.tab2).performClick()
        // The cast fails if the fragment under the tag mine is anything other than MineFragment.
        val fragment = activity.supportFragmentManager.findFragmentByTag("mine") as MineFragment
        // Visibility alone is not enough. The wait also needs the delete-account row's text to be
        // in the hierarchy, so the list has rendered before any click.
        waitFor { fragment.isVisible && find(activity.window.decorView, "注销账户") != null }
        return fragment
    }

    @Test
    fun mineTab() {
        login()
        val mine = openMine()
        val activity = mine.requireActivity()
        val root = activity.window.decorView
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // 13812345678 shows with its first three and last four digits kept, giving 138****5678.
        assertTrue(texts(root).contains("138****5678"))
        assertTrue(texts(root).containsAll(listOf("隐私政策", "用户协议", "个人信息收集清单", "第三方共享清单", "联系我们", "反馈投诉", "隐私设置")))

        click(root, "隐私政策")
        // nextStartedActivity takes each intent off the queue, so each row's intent is read once,
        // in click order.
        app.nextStartedActivity.let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals(server.api.appInfo.policyUrl, it.getStringExtra("url"))
        }
        click(root, "第三方共享清单")
        assertEquals(server.api.appInfo.sdkListUrl, app.nextStartedActivity.getStringExtra("url"))

        click(root, "联系我们")
        assertTrue(texts(dialogView()).contains("support@talvenor.xyz"))
        // Copy puts the address on the clipboard and confirms it with a toast.
        click(dialogView(), "复制")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("support@talvenor.xyz", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())

        click(root, "反馈投诉")
        assertEquals(FeedbackActivity::class.java.name, app.nextStartedActivity.component!!.className)
        click(root, "隐私设置")
        assertEquals(PrivacySettingsActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // The ICP footer opens the web screen with the browser button allowed.
        mine.binding.icpText.performClick()
        app.nextStartedActivity.let {
            assertEquals("https://beian.miit.gov.cn/", it.getStringExtra("url"))
            assertTrue(it.getBooleanExtra("can_open_in_browser", false))
        }

        // 退出登录: the session is gone and the sign-in screen opens
        mine.binding.logoutButton.performClick()
        // Logout clears the session, starts the sign-in screen and finishes main.
        assertFalse(AppUtils.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun payEntry_showsOnlyForNonVipWhenCharged() {
        login()
        val mine = openMine()
        assertTrue(mine.binding.payButton.isShown)
        mine.binding.payButton.performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        // A VIP sees no pay entry; nor does anyone when the modes cost nothing.
        server.api.grantVip(phone)
        login()
        // The pause/resume cycle is how the test gets the tab to show the changed account; waitFor
        // then gives the refresh time to land.
        main!!.pause().resume()
        waitFor { !mine.binding.payButton.isShown }
        // With charging off, even a fresh non-VIP user on a second number sees no pay entry.
        server.api.appConfig.charge = false
        login("13812345679")
        assertFalse(AppUtils.isVip())
        main!!.pause().resume()
        waitFor { !mine.binding.payButton.isShown }
    }

    @Test
    fun deleteAccountAndNoContactEmail() {
        // Set before login so the app info the client loads carries no contact.
        server.api.appInfo.contact = null
        login()
        val activity = openMine().requireActivity()
        val root = activity.window.decorView
        // without a contact email there is no 联系我们 row
        assertNull(find(root, "联系我们"))

        click(root, "注销账户")
        // Confirming deletes the account on the server. The user is then gone and the sign-in
        // screen opens.
        click(dialogView(), "仍要注销")
        waitFor { ShadowToast.getTextOfLatestToast() == "账户已注销" }
        assertTrue(activity.isFinishing)
        assertNull(server.api.userId(phone))
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun feedback() {
        login()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val content = activity.binding.etContent
        val submit = activity.binding.tvSubmit
        // Three characters is below the 10-character minimum, and the later 501 is above the 500
        // maximum. Both are rejected with a toast, and nothing reaches the server.
        content.setText("太短了")
        submit.performClick()
        assertEquals("最少10个字", ShadowToast.getTextOfLatestToast())
        content.setText("长".repeat(501))
        submit.performClick()
        assertEquals("最多500字", ShadowToast.getTextOfLatestToast())
        assertTrue(server.api.feedbacks.isEmpty())

        // Sixteen characters, inside the 10–500 range, so this one is sent together with the
        // contact and the screen finishes.
        content.setText("震动模式希望能多一些，谢谢开发者")
        activity.binding.etContact.setText("me@example.com")
        submit.performClick()
        waitFor { activity.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(mapOf("username" to phone, "content" to "震动模式希望能多一些，谢谢开发者", "contact" to "me@example.com")), server.api.feedbacks)

        // A submission that fails keeps the screen and the text.
        val again = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        again.binding.etContent.setText("震动模式希望能多一些，谢谢开发者")
        // Stopping the test server makes the submission fail.
        server.api.stop()
        again.binding.tvSubmit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "提交反馈失败" }
        assertFalse(again.isFinishing)
    }

    @Test
    fun privacySettings() {
        val controller = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup()
        var activity = controller.get()
        // Reads the drawable resource the toggle image was created from, which shows its on or off
        // state.
        val toggle = { a: PrivacySettingsActivity -> shadowOf(a.binding.ivPersonalAds.drawable).createdFromResId }
        // nothing stored yet: personalised ads are on; the permission list is shown
        assertEquals(R.drawable.ic_toggle_on, toggle(activity))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is PermissionFragment)

        activity.binding.ivPersonalAds.performClick()
        // Runs queued main-thread work so the toggle's new image is set before it is read.
        shadowOf(getMainLooper()).idle()
        assertEquals(R.drawable.ic_toggle_off, toggle(activity))
        // With a default of true, reading false proves the tap wrote the key.
        assertFalse(MMKV.defaultMMKV().decodeBool("personal_ads_enabled", true))

        // the stored value is what the screen shows next time
        controller.pause().stop().destroy()
        // A fresh activity built after destroy shows the stored value rather than the on default.
        activity = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        assertEquals(R.drawable.ic_toggle_off, toggle(activity))
    }

    @Test
    fun permissionManagement() {
        val controller = Robolectric.buildActivity(PermissionMgrActivity::class.java).setup()
        val root = controller.get().window.decorView
        waitFor { find(root, "设备信息") != null }
        assertTrue(texts(root).containsAll(listOf("权限管理", "设备信息", "去开启")))

        // Granting the permission and then resuming makes the row switch to its enabled text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        controller.pause().resume()
        waitFor { find(root, "已开启") != null }
    }
}
