// Stands in for com.github.authpay.pay.AbstractPayActivity (the authpay library's VIP pay page base, which no registry
// serves): a binding activity over the pay view model that loads the goods and turns the view model's pay states into
// the page's hooks. Written from its one caller, xyz.talvenor.shakeshare.ui.pay.PayActivity.
package com.github.authpay.pay

import android.os.Bundle
import android.webkit.WebView
import androidx.databinding.ViewDataBinding
import com.github.velnelin.PayViewModel
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

abstract class AbstractPayActivity<VM : PayViewModel, B : ViewDataBinding> : BaseBindingActivity<VM, B>() {
    /** Binds the view model to the layout, right after the page is created. */
    abstract fun bindViewModel()

    /** The page's WebView, for pay methods that pay through a web page (none in this app's view model). */
    abstract fun getWebView(): WebView

    /** Whether pay through a web page may use [getWebView]. */
    abstract fun isWebPayEnabled(): Boolean

    abstract fun hideLoading()

    abstract fun showLoading(text: String)

    /** The order is paid and the user data (VIP) is refreshed. */
    abstract fun onPaySuccess()

    /** The pay result could not be confirmed, or the session must be renewed to see it. */
    abstract fun onPayResultQueryFail()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel()
        viewModel.loading.observe(this) { if (it == true) showLoading("加载中...") else hideLoading() }
        viewModel.paying.observe(this) { if (it == true) showLoading("支付中...") else hideLoading() }
        viewModel.queringResult.observe(this) { if (it == true) showLoading("正在查询支付结果...") else hideLoading() }
        viewModel.paySuccess.observe(this, EventObserver { onPaySuccess() })
        viewModel.payResultQueryFail.observe(this, EventObserver { onPayResultQueryFail() })
        viewModel.loginRequire.observe(this, EventObserver { onPayResultQueryFail() })
        viewModel.loadGoods()
    }
}
