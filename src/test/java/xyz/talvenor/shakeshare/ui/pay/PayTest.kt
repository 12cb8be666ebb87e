/*
 * Tests the pay screen: goods listed from the server, selection, and what follows an Alipay or
 * WeChat answer. openPay signs a new user in and waits for three goods rows. A pay click places an
 * order, which the tests find through server.api.orderIds and follow with orderStatus. Two tests
 * swap Alipay's PayTask for ShadowPayTask, whose shared pay function decides the answer and may
 * touch the server first.
 */
package xyz.talvenor.shakeshare.ui.pay

import android.app.Activity
import android.os.Looper.getMainLooper
import com.alipay.sdk.app.PayTask
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import xyz.talvenor.shakeshare.TestServer
import xyz.talvenor.shakeshare.TestUi.texts
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.ui.login.LoginActivity

@RunWith(RobolectricTestRunner::class)
class PayTest {
    @get:Rule
    val server = TestServer()
    private val phone = "13812345678"

    /** Alipay as a test sets it up: [pay] is the user's action in Alipay, answering its resultStatus. */
    @Implements(PayTask::class)
    class ShadowPayTask {
        @Implementation
        fun payV2(orderInfo: String, show: Boolean): Map<String, String> =
            mapOf("resultStatus" to pay(orderInfo.substringAfter("out_trade_no=").substringBefore("&")), "result" to "", "memo" to "")

        companion object {
            // Held in the companion, so one function serves every shadow instance and stays set
            // until reassigned. The paying tests set it before clicking pay.
            var pay: (orderId: String) -> String = { "6001" }
        }
    }

    class Events {
        val got = ArrayList<String>()

        @Subscribe
        fun on(event: String) {
            got.add(event)
        }
    }

    private fun orderStatus(id: String): String? {
        var status: String? = null
        // A null payload becomes an empty string, so the wait ends even when the server sends no
        // status.
        MKMP.api().queryOrderStatus(id, RespDataCallback<String> { _, _, _, data -> status = data ?: "" })
        waitFor { status != null }
        return status
    }

    /** Signs in and opens the pay page; goods from the server are shown. */
    private fun openPay(): PayActivity {
        server.api.addUser(phone, "123456")
        var done = false
        MKMP.api().loginByPassword(phone, "123456", RespDataCallback<LoginResp> { _, _, _, _ -> done = true })
        waitFor { done }
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        // Three rows means the server's goods have been bound.
        waitFor { activity.binding.goodsList.childCount == 3 }
        return activity
    }

    @Test
    fun payPage() {
        val events = Events()
        EventBus.getDefault().register(events)
        // Unregistering in finally takes the subscriber off the bus even if openPay fails.
        val activity = try { openPay() } finally { EventBus.getDefault().unregister(events) }
        // opening the page tells main to show its full-video ad
        assertTrue(events.got.contains("io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED"))
        val list = activity.binding.goodsList
        assertTrue(texts(list).containsAll(listOf("月度会员", "18", "30", "年度会员", "98", "360", "永久会员", "198", "998")))
        assertEquals(listOf(true, false, false), activity.viewModel.goods.value!!.map { it.checked })

        list.getChildAt(1).performClick()
        shadowOf(getMainLooper()).idle()
        // Clicking row 1 moves the check from the first item to the second.
        assertEquals(listOf(false, true, false), activity.viewModel.goods.value!!.map { it.checked })

        // pay: the order is placed, Alipay answers not paid, and the order is cancelled
        activity.binding.payButton.performClick()
        waitFor { server.api.orderIds(phone).size == 1 }
        val id = server.api.orderIds(phone).single()
        // Each poll sends a fresh status query, until the server reports the order closed.
        waitFor { orderStatus(id) == "closed" }
        assertFalse(activity.isFinishing)
        assertFalse(AppUtils.isVip())
    }

    @Test
    fun wechatPay_withoutWechatApp_notPaid_orderClosed() {
        // payMethod 1 sends the order down the WeChat branch, which the app-config check below
        // confirms.
        server.api.payMethod = 1
        val activity = openPay()
        activity.binding.payButton.performClick()
        waitFor { server.api.orderIds(phone).size == 1 }
        waitFor { orderStatus(server.api.orderIds(phone).single()) == "closed" }
        // the WeChat branch took the order's app id into the app config
        assertEquals("wx0000000000000000", AppUtils.getAppConfig()!!.wxAppId)
        assertFalse(activity.isFinishing)
        assertFalse(AppUtils.isVip())
    }

    @Test
    @Config(shadows = [ShadowPayTask::class], instrumentedPackages = ["com.alipay.sdk.app"])
    fun paidOrderRefreshesVip() {
        val activity = openPay()
        // the user pays in Alipay: the server learns of it (the test's own calls) and Alipay answers paid
        ShadowPayTask.pay = { orderId -> server.api.markOrderPaid(orderId); "9000" }
        assertFalse(AppUtils.isVip())
        activity.binding.payButton.performClick()
        waitFor { activity.isFinishing }
        // Once payment is confirmed, the screen finishes with RESULT_OK and the stored account is
        // VIP.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(AppUtils.isVip())
    }

    @Test
    @Config(shadows = [ShadowPayTask::class], instrumentedPackages = ["com.alipay.sdk.app"])
    fun queryFailureAsksToSignIn() {
        val activity = openPay()
        // Alipay answers paid, but the server can no longer be reached to confirm it
        ShadowPayTask.pay = { System.setProperty("server.url", "http://127.0.0.1:1"); "9000" }
        activity.binding.payButton.performClick()
        // A longer wait is used because the dialog appears only after the status query has failed.
        waitFor(10000) { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains("支付结果查询失败，请重新登录查看结果，请勿重复支付。") } == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The positive button leads to the sign-in screen, and VIP stays unset.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertFalse(AppUtils.isVip())
    }
}
