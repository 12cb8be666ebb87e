/*
 * Runs an in-app purchase from goods list to confirmed payment. loadGoods fills the goods list and
 * checks its first entry, and placeOrder asks the server for an order for the chosen goods id. pay
 * then sends the order to the Alipay SDK or the WeChat SDK according to payMethod. Alipay answers
 * on a worker thread, while the WeChat outcome arrives later as a WXPayResult EventBus event, so
 * activeOrderId carries the order id across that gap. Both paths end in queryPayResult, which
 * polls the server and publishes paySuccess, payResultQueryFail or loginRequire as one-shot Events
 * for the observing view.
 */
package com.github.velnelin

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.github.commons.util.LogUtil
import com.github.commons.util.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.concurrent.Executors
import galbedex.lib.MKMP
import galbedex.lib.entity.AliPayResult
import galbedex.lib.entity.Event
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.WXPayResult
import galbedex.lib.entity.WxPayAppOrderResult
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PayViewModel : BaseViewModel() {

    val loading = MutableLiveData<Boolean>()
    val paying = MutableLiveData<Boolean>()
    val queringResult = MutableLiveData<Boolean>()
    /**
     * Starts as an empty list, so the non-null assertion in placeOrder holds even before loadGoods
     * has answered.
     */
    val goods = MutableLiveData<List<AppGoods>>().also { it.value = listOf() }
    val paySuccess = MutableLiveData<Event<Unit>>()
    val payResultQueryFail = MutableLiveData<Event<Unit>>()
    /**
     * Holds the WeChat order awaiting its SDK callback; empty means nothing is pending, and
     * onWXPayResult then skips the server query.
     */
    private var activeOrderId = ""
    /**
     * queryCount counts retries after an "unpaid" answer and queryFailCount counts retries after
     * failed requests; only placeOrder resets them.
     */
    private var queryCount = 0
    private var queryFailCount = 0
    /**
     * Runs the blocking Alipay call and the one-second sleeps between polls off the calling
     * thread.
     */
    private val executor = Executors.newCachedThreadPool()
    val loginRequire = MutableLiveData<Event<Unit>>()

    /**
     * 查询支付结果前，先查询是否需要重新登录
     */
    private fun checkPayResultByRelogin(runnable: Runnable) {
        // queringResult is cleared on both branches, so the progress state ends before the
        // runnable's event or loginRequire fires.
        MKMP.api().getUserInfo(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                queringResult.value = false
                if (success) {
                    runnable.run()
                } else {
                    loginRequire.value = Event(Unit)
                }
            }
        })
    }

    /**
     * Writes the app config only when the order's appId differs from the stored one.
     */
    private fun checkWxAppId(wxAppId: String) {
        AppUtils.getAppConfig()!!.run {
            if (this.wxAppId != wxAppId) {
                this.wxAppId = wxAppId
                AppUtils.saveAppConfig(this)
            }
        }
    }

    private fun pay(activity: Activity, orderData: OrderData) {
        // An order needs both a payment body and an id; otherwise the attempt ends here with
        // paying cleared.
        if (TextUtils.isEmpty(orderData.paymentBody) || TextUtils.isEmpty(orderData.orderId)) {
            ToastUtils.show("")
            paying.value = false
            return
        }
        // payMethod 0 selects Alipay and 1 selects WeChat; any other value ends the attempt.
        when (orderData.payMethod) {
            0 -> {
                payWithAli(activity, orderData)
            }
            1 -> {
                payWithWechat(activity, orderData)
            }
            else -> {
                ToastUtils.show("")
                paying.value = false
            }
        }
    }

    private fun payWithAli(activity: Activity, orderData: OrderData) {
        // payV2 blocks until the Alipay screen returns, so this block runs on the executor and
        // updates LiveData with postValue.
        executor.execute {
            val payTask = PayTask(activity)
            val result = payTask.payV2(orderData.paymentBody as String, true)
            val payResult = AliPayResult(result)
            paying.postValue(false)
            // Only status "9000" goes on to the server query; every other status, null included,
            // cancels the order on the server and shows a toast.
            if ("9000" == payResult.resultStatus) {
                queryPayResult(orderData.orderId as String)
            } else {
                MKMP.api().cancelOrder(orderData.orderId as String)
                val resultMsg = when (payResult.resultStatus) {
                    "4000" -> {
                        "".also {
                            LogUtil.e(TAG, "${payResult.memo}，${payResult.result}")
                        }
                    }
                    "5000" -> {
                        "".also { LogUtil.e(TAG, it) }
                    }
                    "6002" -> {
                        "".also { LogUtil.e(TAG, it) }
                    }
                    "6001" -> {
                        "".also { LogUtil.e(TAG, it) }
                    }
                    "其它" -> {
                        "".also { LogUtil.e(TAG, it) }
                    }
                    null -> {
                        "".also { LogUtil.e(TAG, it) }
                    }
                    else -> {
                        "".also { LogUtil.e(TAG, it) }
                    }
                }
                ToastUtils.show(resultMsg)
            }
        }
    }

    private fun payWithWechat(activity: Activity, orderData: OrderData) {
        // Set before the try block so the catch branch can cancel this same order.
        activeOrderId = orderData.orderId as String
        try {
            // paymentBody is JSON; a parse failure or a missing body lands in the catch branch,
            // which cancels the order.
            val payOrderResult = MKMP.api().gson().fromJson(orderData.paymentBody!!, WxPayAppOrderResult::class.java)
            checkWxAppId(payOrderResult.appId)
            val wxApi = WXAPIFactory.createWXAPI(activity, payOrderResult.appId)
            val wxPay = PayReq()
            wxPay.appId = payOrderResult.appId
            wxPay.partnerId = payOrderResult.partnerId
            wxPay.prepayId = payOrderResult.prepayId
            wxPay.packageValue = payOrderResult.packageValue
            wxPay.nonceStr = payOrderResult.nonceStr
            wxPay.timeStamp = payOrderResult.timeStamp
            wxPay.sign = payOrderResult.sign
            // A true result only means the request reached WeChat; the payment outcome comes back
            // through onWXPayResult, so activeOrderId is kept.
            if (wxApi.sendReq(wxPay)) {
                LogUtil.d(TAG, "微信支付调起成功。原始数据：${orderData.paymentBody}")
            } else {
                MKMP.api().cancelOrder(activeOrderId)
                paying.value = false
                activeOrderId = ""
                ToastUtils.show("")
                LogUtil.e(TAG, "${orderData.paymentBody}，反序列化后：${MKMP.api().gson().toJson(payOrderResult)}")
            }
        } catch (e: Exception) {
            MKMP.api().cancelOrder(activeOrderId)
            paying.value = false
            activeOrderId = ""
            LogUtil.e(TAG, "${e.message}${orderData.paymentBody}")
            ToastUtils.show("")
        }
    }

    private fun queryPayResult(orderId: String) {
        // Uses postValue because retries call this method from an executor thread.
        queringResult.postValue(true)
        MKMP.api().queryOrderStatus(orderId, object : RespDataCallback<String> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: String?) {
                if (success) {
                    // A paid order is confirmed only after the login check, which may raise
                    // loginRequire instead of paySuccess.
                    if ("success" == data) {
                        activeOrderId = ""
                        checkPayResultByRelogin(Runnable { paySuccess.setValue(Event(Unit)) })
                    } else if ("closed" == data) {
                        activeOrderId = ""
                        queringResult.value = false
                        ToastUtils.show("")
                    } else if ("refund" == data) {
                        activeOrderId = ""
                        queringResult.value = false
                        ToastUtils.show("")
                    } else if ("unpaid" == data) {
                        // Polls once a second: the first "unpaid" answer arrives at count 0, ten
                        // retries raise the count to 10, and the eleventh "unpaid" answer gives up
                        // with payResultQueryFail, after about ten seconds.
                        if (queryCount < 10) {
                            executor.execute {
                                Thread.sleep(1000)
                                queryCount++
                                queryPayResult(orderId)
                            }
                        } else {
                            activeOrderId = ""
                            queringResult.value = false
                            LogUtil.e(TAG, "$msg")
                            payResultQueryFail.setValue(Event(Unit))
                        }
                    } else {
                        activeOrderId = ""
                        queringResult.value = false
                        LogUtil.e(TAG, "$msg")
                        payResultQueryFail.setValue(Event(Unit))
                    }
                } else {
                    // Failed requests get three retries one second apart; the fourth failure runs
                    // the login check, then reports payResultQueryFail.
                    if (queryFailCount < 3) {
                        executor.execute {
                            Thread.sleep(1000)
                            queryFailCount++
                            queryPayResult(orderId)
                        }
                    } else {
                        activeOrderId = ""
                        queringResult.value = false
                        LogUtil.e(TAG, "支付结果查询次数已达上限")
                        checkPayResultByRelogin(Runnable { payResultQueryFail.setValue(Event(Unit)) })
                    }
                }
            }
        })
    }

    /**
     * Null or empty data leaves the previous list in place; otherwise the first item is
     * pre-checked as the default choice.
     */
    fun loadGoods() {
        loading.value = true
        MKMP.api().getGoodsList(object : RespDataCallback<List<AppGoods>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<AppGoods>?) {
                loading.value = false
                data?.apply {
                    if (isNotEmpty()) {
                        get(0).checked = true
                        goods.value = data
                    }
                }
            }
        })
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onWXPayResult(result: WXPayResult) {
        // A user cancel cancels the pending order on the server; every other result code queries
        // the server, if an order id is pending.
        paying.value = false
        if (result.code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            MKMP.api().cancelOrder(activeOrderId)
            ToastUtils.show("")
        } else {
            if (activeOrderId.length > 0) {
                queryPayResult(activeOrderId)
            }
        }
    }

    /**
     * An id of -1 means the checked goods item is used; for example, with goods [A checked, id 7]
     * a call without id orders 7. If nothing is checked the id stays -1 and no order is placed.
     */
    fun placeOrder(activity: Activity, id: Int = -1) {
        try {
            // Only logs when the Alipay SDK class cannot be loaded; the order goes ahead either
            // way.
            Class.forName("com.alipay.sdk.app.PayTask")
        } catch (e: Throwable) {
            LogUtil.e(TAG, "")
        }
        var goodsId = id
        if (id == -1) {
            val gl = goods.value
            gl!!.firstOrNull { it.checked }?.apply {
                goodsId = this.id!!
            }
        }
        if (goodsId == -1) {
            ToastUtils.show("支付发起失败")
            return
        }
        // Each order starts with a fresh retry budget for queryPayResult.
        queryCount = 0
        queryFailCount = 0
        paying.value = true
        MKMP.api().placeOrder(goodsId, object : RespDataCallback<OrderData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) {
                // The paying flag is cleared when the server answers; with no order data, the
                // server's message or a fallback toast is shown.
                paying.value = false
                data?.apply {
                    pay(activity, this)
                } ?: run {
                    if (msg.contains("")) {
                        ToastUtils.show(msg)
                    } else {
                        ToastUtils.show("支付发起失败")
                    }
                }
            }
        })
    }

    companion object {
        private const val TAG = "PayViewModel"
    }
}
