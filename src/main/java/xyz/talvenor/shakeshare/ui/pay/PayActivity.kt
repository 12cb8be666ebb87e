/*
 * Shows a grid of goods the user can buy, lets them pick one, and passes ordering and web payment
 * to the inherited payment base class. The goods live in the view model's goods LiveData, which
 * the adapter reads directly. A tap marks one item checked and republishes the list, and the pay
 * button asks the view model to place the order. The overridden hooks then show or hide a loading
 * dialog, close with RESULT_OK, or offer a re-login.
 */
package xyz.talvenor.shakeshare.ui.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.authpay.pay.AbstractPayActivity
import cn.wandersnail.commons.base.ActivityTracker
import com.github.velnelin.PayViewModel
import app.dialog.ActivityDialogHelper
import kotlin.jvm.JvmStatic
import galbedex.lib.entity.AppGoods
import org.greenrobot.eventbus.EventBus
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.PayActivityBinding
import xyz.talvenor.shakeshare.databinding.VipGoodsItemBinding
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.utils.ActivityNavigator

class PayActivity : AbstractPayActivity<PayViewModel, PayActivityBinding>() {
    companion object {
        /**
         * Binding adapter for a goods attribute that ignores the passed list and only refreshes
         * the RecyclerView's current adapter, since GoodsAdapter reads the view model itself.
         */
        @BindingAdapter(requireAll = false, value = ["goods"])
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, list: List<AppGoods>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.pay_activity
    private val dialogHelper by lazy { ActivityDialogHelper(this) }
    override fun getViewModelClass(): Class<PayViewModel> =
        PayViewModel::class.java

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.backIcon.setOnClickListener {
            onBackPressed()
        }
        // With three columns, seven goods fill two full rows and put one item on a third.
        binding.goodsList.layoutManager = GridLayoutManager(
            this,
            3
        )
        binding.goodsList.adapter = GoodsAdapter()
        binding.payButton.setOnClickListener {
            viewModel.placeOrder(this)
        }
        // 通知支付页面已打开
        EventBus.getDefault()
            .post("io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED")
    }

    override fun getWebView(): WebView {
        return binding.webView
    }

    override fun isWebPayEnabled(): Boolean {
        return true
    }

    override fun hideLoading() {
        dialogHelper.dismiss()
    }

    override fun showLoading(text: String) {
        dialogHelper.setText(text)
        dialogHelper.show()
    }

    override fun onPaySuccess() {
        // RESULT_OK tells the launching screen that the purchase went through before this screen
        // closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPayResultQueryFail() {
        // The dialog can't be cancelled, so the user must choose: log in again, which also
        // finishes the tracked main screen, or go back.
        AlertDialog.Builder(this)
            .setMessage("支付结果查询失败，请重新登录查看结果，请勿重复支付。")
            .setPositiveButton("退出登录") { _, _ ->
                ActivityNavigator.openLogin(this)
                ActivityTracker.getInstance()
                    .finish(MainActivity::class.java.name)
            }
            .setNegativeButton("取消") { _, _ ->
                onBackPressed()
            }
            .setCancelable(false)
            .show()
    }

    private inner class GoodsViewHolder(val goodsBinding: VipGoodsItemBinding) :
        RecyclerView.ViewHolder(
            goodsBinding.root
        )

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // Adapter positions map straight onto the view model list, and a null list binds
            // nothing.
            viewModel.goods.value?.get(position)?.let {
                holder.goodsBinding.goods = it
                // OR-ing in the strike-through flag keeps the existing paint flags and shows the
                // original price crossed out.
                holder.goodsBinding.originPrice.paintFlags =
                    holder.goodsBinding.originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // Applies the binding now, so a recycled row never shows the previous item's data.
                holder.goodsBinding.executePendingBindings()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener {
                selectGoods(binding)
            }
            return GoodsViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return viewModel.goods.value?.size ?: 0
        }
    }

    private fun selectGoods(binding: VipGoodsItemBinding) {
        // Single choice: with ids 1, 2 and 3 and a tap on the row bound to 2, only item 2 ends up
        // checked. The row must have been bound before the tap, because goods is read with !!.
        viewModel.goods.value?.forEach {
            it.checked = it.id == binding.goods!!.id
        }
        // Setting the same list again makes LiveData notify its observers, so the changed checked
        // flags reach the UI.
        viewModel.goods.value = viewModel.goods.value
    }
}
