/*
 * Drives the account calls of MKMP.api() against a fresh local ApiServer, which the TestServer
 * rule starts for each test. Each test checks both the callback results and what AppUtils keeps
 * afterwards. Every step wraps an asynchronous call in call, which runs the main looper until the
 * callback hands over a value. So the steps run strictly in order, and each one sees the login
 * state in AppUtils and the server state in server.api that the step before it left.
 */
package galbedex.lib.net

import galbedex.lib.MKMP
import galbedex.lib.entity.PreLoginCheckResult
import galbedex.lib.entity.TencentLoginReq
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
class AccountApiTest {
    @get:Rule
    val server = TestServer()

    @Test
    fun registerThenLogInByPasswordAndTheErrorsItAnswers() {
        val registered = call<Boolean> { done -> MKMP.api().register("13800000001", "secret1") { ok, _, _ -> done(ok) } }
        assertTrue(registered)
        // Registering the same phone a second time must fail. The test compares the callback's
        // code, not its flag, and the server answers 1002 for the duplicate.
        val again = call<Int> { done -> MKMP.api().register("13800000001", "other") { _, code, _ -> done(code) } }
        assertEquals(1002, again)

        // A wrong password reports failure together with the server's message text, and it must
        // leave no token stored.
        val wrong = call<Pair<Boolean, String>> { done ->
            MKMP.api().loginByPassword("13800000001", "bad") { ok, _, msg, _ -> done(ok to msg) }
        }
        assertEquals(false to "密码错误", wrong)
        assertNull(AppUtils.getToken())
        // A phone with no account gets its own code, 1003, which differs from the wrong-password
        // case.
        val unknown = call<Int> { done -> MKMP.api().loginByPassword("13800000009", "x") { _, code, _, _ -> done(code) } }
        assertEquals(1003, unknown)

        val resp = call<Boolean> { done -> MKMP.api().loginByPassword("13800000001", "secret1") { ok, _, _, _ -> done(ok) } }
        assertTrue(resp)
        assertEquals("13800000001", AppUtils.getUsername())
        assertFalse(AppUtils.getToken().isNullOrEmpty())
        // the config is fetched and kept as part of the login
        assertTrue(AppUtils.getAppConfig() != null)
    }

    @Test
    fun logInByTokenUntilTheTokenExpires() {
        login("13800000002")
        assertTrue(call { done -> MKMP.api().loginByToken { done(it) } })
        // Expiring the token only on the server side is enough to make the same stored token fail.
        // Nothing changes in the app between the two loginByToken calls.
        server.api.expireTokens("13800000002")
        assertFalse(call { done -> MKMP.api().loginByToken { done(it) } })
    }

    @Test
    fun anExpiredOrUnknownTokenAsksForANewLogin() {
        login("13800000003")
        server.api.expireTokens("13800000003")
        // Actions is registered on the EventBus only inside during. So it collects only the
        // actions posted while getCouple runs and waitFor polls.
        val actions = Actions()
        actions.during {
            MKMP.api().getCouple { _, _, _, _ -> }
            waitFor { "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" in actions.posted }
        }
        // without a known token the token is checked first, then a new login is asked for
        AppUtils.clearLoginRespData()
        val unknown = Actions()
        unknown.during {
            MKMP.api().getCouple { _, _, _, _ -> }
            waitFor { "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" in unknown.posted }
        }
        // With the stored login cleared, the forced-offline action must also have been posted, not
        // only the relogin one. The expired-token case waited only for the relogin action.
        assertTrue("galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE" in unknown.posted)
    }

    @Test
    fun openPlatformLoginThenBindPhone() {
        // The open-platform login creates an account whose username is the openId with a prefix,
        // as asserted next.
        val ok = call<Boolean> { done ->
            MKMP.api().loginByQQ(TencentLoginReq().apply { openId = "qq-open-1"; nickname = "小明" }) { ok, _, _, _ -> done(ok) }
        }
        assertTrue(ok)
        assertEquals("qq_qq-open-1", AppUtils.getUsername())

        // Before binding, this phone still requires a verify code. After bindPhone with a null
        // code it no longer does, and the stored userInfo takes the phone as its username.
        val check = call<PreLoginCheckResult?> { done -> MKMP.api().preLoginCheck("13800000004") { _, _, _, data -> done(data) } }
        assertEquals(true, check?.verifyCodeRequired)
        val bound = call<Boolean> { done -> MKMP.api().bindPhone("13800000004", null) { ok, _, _ -> done(ok) } }
        assertTrue(bound)
        assertEquals("13800000004", AppUtils.getLoginRespData()?.userInfo?.username)
        assertEquals(false, call<PreLoginCheckResult?> { done ->
            MKMP.api().preLoginCheck("13800000004") { _, _, _, data -> done(data) }
        }?.verifyCodeRequired)
    }

    @Test
    fun logoutAndDeleteAccountClearTheLoginData() {
        login("13800000006")
        // logout clears the stored login data, so the next call must log in again before
        // deleteAccount. deleteAccount clears the login data too and also removes the user on the
        // server.
        assertTrue(call { done -> MKMP.api().logout { ok, _, _ -> done(ok) } })
        assertNull(AppUtils.getLoginRespData())
        login("13800000006")
        assertTrue(call { done -> MKMP.api().deleteAccount { ok, _, _ -> done(ok) } })
        assertNull(AppUtils.getLoginRespData())
        assertNull(server.api.userId("13800000006"))
    }
}
