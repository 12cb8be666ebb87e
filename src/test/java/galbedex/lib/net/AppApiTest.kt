/*
 * Checks the app-level calls of MKMP.api() against a local ApiServer. These cover the config and
 * app info that AppUtils keeps, the feedback and user status that the server records, and the
 * order flow from goods to payment status. Tests set server fields before the call so the asserted
 * values can only have come from the server, for example versionCode 999 with force true. The
 * order test relies on server.api.markOrderPaid to mark a payment made outside the app.
 */
package galbedex.lib.net

import galbedex.lib.MKMP
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.Feedback
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.UpgradeInfo
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.waitFor

@RunWith(RobolectricTestRunner::class)
class AppApiTest {
    @get:Rule
    val server = TestServer()

    @Test
    fun appConfigAndAppInfoAreFetchedAndKept() {
        server.api.appConfig.useVerifyCode = true
        server.api.appInfo.upgradeInfo = UpgradeInfo().apply { versionCode = 999; force = true }
        // getAppConfig's callback carries nothing that is asserted here. The test only waits for
        // it and then reads the kept config from AppUtils.
        call<Unit> { done -> MKMP.api().getAppConfig(true) { done(Unit) } }
        assertEquals(true, AppUtils.getAppConfig()?.useVerifyCode)
        val info = call<AppInfo?> { done -> MKMP.api().getAppInfo { _, _, _, data -> done(data) } }
        assertEquals(999, info?.upgradeInfo?.versionCode)
        assertEquals(true, AppUtils.getAppInfo()?.upgradeInfo?.force)
        // The policy URL is expected to be the URL of the server that this test's rule started,
        // with /page/policy appended.
        assertEquals(server.api.url + "/page/policy", AppUtils.getPolicyUrl())
    }

    @Test
    fun feedbackAndUserStatusReachTheServer() {
        login("13700000001")
        val feedback = Feedback().apply { content = "振动太弱了，希望能调强一些"; contact = "qq 12345" }
        assertTrue(call { done -> MKMP.api().submitFeedback(feedback) { ok, _, _ -> done(ok) } })
        assertEquals("振动太弱了，希望能调强一些", server.api.feedbacks.single()["content"])
        assertEquals("qq 12345", server.api.feedbacks.single()["contact"])
        // postFormWithEncryptedData takes a raw path, the form fields and a failure message. The
        // server must still read the jgRegId field, because the value it stores for the user is
        // checked next.
        assertTrue(call { done ->
            MKMP.api().postFormWithEncryptedData("/api/phonevibrate/updateuserstatus", mapOf("jgRegId" to "reg-1"), "上报用户状态失败") { ok, _, _ -> done(ok) }
        })
        assertEquals("reg-1", server.api.userStatus("13700000001")["jgRegId"])
    }

    @Test
    fun ordersStayUnpaidUntilPaid() {
        login("13700000002")
        val goods = call<List<AppGoods>> { done -> MKMP.api().getGoodsList { _, _, _, data -> done(data.orEmpty()) } }
        // The server offers exactly three goods. The first order takes the second one and the
        // later order takes the first.
        assertEquals(3, goods.size)
        val order = call<OrderData?> { done -> MKMP.api().placeOrder(goods[1].id!!) { _, _, _, data -> done(data) } }!!
        val status = { call<String?> { done -> MKMP.api().queryOrderStatus(order.orderId!!) { _, _, _, data -> done(data) } } }
        assertEquals("unpaid", status())
        assertEquals(false, AppUtils.isVip())
        server.api.markOrderPaid(order.orderId!!)
        assertEquals("success", status())
        // The paid order is cancelled without a callback, and its status must still read success
        // at the end. Only the unpaid second order turns closed.
        MKMP.api().cancelOrder(order.orderId!!)
        val other = call<OrderData?> { done -> MKMP.api().placeOrder(goods[0].id!!) { _, _, _, data -> done(data) } }!!
        MKMP.api().cancelOrder(other.orderId!!)
        // cancelOrder gives no callback to wait on, so the status is polled with waitFor until it
        // reads closed rather than read once.
        waitFor { call<String?> { done -> MKMP.api().queryOrderStatus(other.orderId!!) { _, _, _, data -> done(data) } } == "closed" }
        assertEquals("success", status())
    }
}
