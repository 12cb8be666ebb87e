/*
 * Tests AppUtils against the TestServer rule under Robolectric. It covers stored login data and
 * what logout clears, VIP status taken from the stored user data and its effect on canShowAd, and
 * the phone number check in strict and loose modes. Api calls answer through callbacks, so each
 * test sets a flag in the callback and waits with waitFor until the flag flips.
 */
package galbedex.lib

import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.waitFor

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @get:Rule
    val server = TestServer()

    /** Logs in (creating the account) through the app's Api and waits for the answer. */
    private fun login(username: String) {
        var done = false
        // A failed response fails the test, with the server's message as the assertion text.
        MKMP.api().loginByPassword(username, "pass1234", true, RespDataCallback<LoginResp> { success, _, msg, _ ->
            assertTrue(msg, success)
            done = true
        })
        waitFor { done }
    }

    @Test
    fun loginDataIsKeptAfterLoginAndClearedOnLogout() {
        assertFalse(AppUtils.isLoggedIn())
        login("13800138000")
        assertTrue(AppUtils.isLoggedIn())
        assertFalse(AppUtils.getToken().isNullOrEmpty())
        assertEquals("13800138000", AppUtils.getUsername())
        // The stored user id must match the id inside the saved login response.
        assertEquals(AppUtils.getLoginRespData()!!.userInfo!!.id, AppUtils.getUserId())

        var done = false
        MKMP.api().logout(RespCallback { _, _, _ -> done = true })
        waitFor { done }
        assertFalse(AppUtils.isLoggedIn())
        assertNull(AppUtils.getLoginRespData())
        assertNull(AppUtils.getUserId())
        // The last username stays, so the login screens can fill it in.
        assertEquals("13800138000", AppUtils.getUsername())
    }

    @Test
    fun vipComesOnlyFromTheServersUserData() {
        // The policy is agreed first, so that, as AdHelperTest shows, canShowAd here turns on VIP
        // status.
        MKMP.getInstance().submitPolicyAgreed(true)
        login("13900139000")
        assertFalse(AppUtils.isVip())
        assertTrue(MKMP.getInstance().canShowAd())

        // grantVip changes only the server's record; the getUserInfo refresh is what brings it
        // into the stored data that isVip reads.
        server.api.grantVip("13900139000")
        var done = false
        MKMP.api().getUserInfo(RespCallback { _, _, _ -> done = true })
        waitFor { done }
        assertTrue(AppUtils.isVip())
        assertFalse(MKMP.getInstance().canShowAd())

        // A VIP term that has run out no longer counts.
        val resp = AppUtils.getLoginRespData()!!
        // An expiry one second in the past, saved locally, flips isVip back without any server
        // call.
        resp.userInfo!!.vipExpires = System.currentTimeMillis() - 1000
        AppUtils.saveLoginRespData(resp)
        assertFalse(AppUtils.isVip())
        // No stored user, no VIP.
        AppUtils.saveLoginRespData(LoginResp().apply { userInfo = UserInfo() })
        assertFalse(AppUtils.isVip())
    }

    @Test
    fun phoneNumberRule() {
        assertTrue(AppUtils.isPhoneNumRight("13812345678"))
        // An explicit true gives the same result as the default strict check.
        assertTrue(AppUtils.isPhoneNumRight("19912345678", true))
        // Strict (the default) wants a second digit of 3-9; loose takes any 11 digits starting with 1.
        assertFalse(AppUtils.isPhoneNumRight("12012345678"))
        assertTrue(AppUtils.isPhoneNumRight("12012345678", false))
        // Both modes reject null, empty, 10- and 12-digit strings, a first digit other than 1, and
        // embedded spaces.
        for (strict in listOf(true, false)) {
            assertFalse(AppUtils.isPhoneNumRight(null, strict))
            assertFalse(AppUtils.isPhoneNumRight("", strict))
            assertFalse(AppUtils.isPhoneNumRight("1381234567", strict))
            assertFalse(AppUtils.isPhoneNumRight("138123456789", strict))
            assertFalse(AppUtils.isPhoneNumRight("23812345678", strict))
            assertFalse(AppUtils.isPhoneNumRight("138 1234 567", strict))
        }
    }
}
