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
import cn.wandersnail.commons.base.a_2
import app.dialog.ActivityDialogHelper
import kotlin.jvm.JvmStatic
import galbedex.lib.entity.AppGoods
import org.greenrobot.eventbus.EventBus
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.PayActivityBinding
import xyz.talvenor.shakeshare.databinding.VipGoodsItemBinding
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.utils.ActivityNavigator

/**
 * The list argument is ignored; the adapter reads the items from the view model each time.
 */
class PayActivity : AbstractPayActivity<PayViewModel, PayActivityBinding>() {
    companion object {
        @BindingAdapter(requireAll = false, value = ["goods"])
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, list: List<AppGoods>?) {
            // Refreshes the whole grid because item check states change in place. Does nothing
            // until an adapter is set.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override val layoutId: Int
        get() = R.layout.pay_activity
    private val dialogHelper by lazy { ActivityDialogHelper(this) }
    override val viewModelClass: Class<PayViewModel>
        get() = PayViewModel::class.java

    override fun o() {
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.backIcon.setOnClickListener {
            onBackPressed()
        }
        binding.goodsList.layoutManager = GridLayoutManager(
            this,
            3
        )
        binding.goodsList.adapter = GoodsAdapter()
        binding.payButton.setOnClickListener {
            viewModel.U(this)
        }
        // 通知支付页面已打开
        EventBus.getDefault()
            .post("io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED")
    }

    override fun l(): WebView {
        return binding.webView
    }

    override fun m(): Boolean {
        return true
    }

    override fun k() {
        dialogHelper.dismiss()
    }

    override fun y(text: String) {
        dialogHelper.setText(text)
        dialogHelper.show()
    }

    override fun w() {
        // Reports success to the caller before closing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun v() {
        AlertDialog.Builder(this)
            .setMessage("支付结果查询失败，请重新登录查看结果，请勿重复支付。")
            .setPositiveButton("退出登录") { _, _ ->
                ActivityNavigator.openLogin(this)
                a_2.h()
                    .d(MainActivity::class.java.name)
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
            // Nothing is bound while the list is null, matching getItemCount's 0.
            viewModel.v().value?.get(position)?.let {
                holder.goodsBinding.goods = it
                // OR keeps the view's other paint flags. It is reapplied on every bind because
                // holders are recycled.
                holder.goodsBinding.tvOriginPrice.paintFlags =
                    holder.goodsBinding.tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.goodsBinding.executePendingBindings()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener {
                // Reads binding.goods at click time, so a recycled holder selects the item it
                // currently shows.
                selectGoods(binding)
            }
            return GoodsViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return viewModel.v().value?.size ?: 0
        }
    }

    private fun selectGoods(binding: VipGoodsItemBinding) {
        viewModel.v().value?.forEach {
            // Only items whose id matches the tapped one stay checked; every other item is
            // cleared.
            it.isChecked = it.id == binding.goods!!.id
        }
        // Reassigns the same list so observers are notified after the in-place changes.
        viewModel.v().value = viewModel.v().value
    }
}
