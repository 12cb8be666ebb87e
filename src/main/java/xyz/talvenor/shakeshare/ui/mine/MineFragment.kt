/*
 * Builds the account screen: a RecyclerView menu of legal pages, contact, feedback, privacy
 * settings and account deletion, plus logout, pay and filing-link buttons. Menu rows are
 * SettingItem values shown by a private adapter, which reports taps back through
 * SettingItemListener, and the fragment then dispatches on the row title. Account deletion goes
 * through MineViewModel: the fragment shows a progress dialog, calls deleteAccount, and reacts
 * when logoutEvent posts the outcome. The fragment also writes the shown user name and the vip
 * flag into the view model, and the data-bound layout reads them from there.
 */
package xyz.talvenor.shakeshare.ui.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.ClipboardUtils
import cn.wandersnail.commons.util.ToastUtils

import com.bumptech.glide.Glide

import app.dialog.ActivityDialogHelper
import app.dialog.ConfirmDialog

import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingFragment
import galbedex.lib.utils.AppUtils

import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.MineFragmentBinding
import xyz.talvenor.shakeshare.databinding.SettingItemBinding
import xyz.talvenor.shakeshare.entity.SettingItem
import xyz.talvenor.shakeshare.utils.ActivityNavigator
import xyz.talvenor.shakeshare.utils.AppConfigManager

class MineFragment : BaseBindingFragment<MineViewModel, MineFragmentBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the flag is fresh after returning from another screen
        // such as pay; it is true only when the user is not a VIP and AppConfigManager reports
        // paid access.
        viewModel.vip.value = !AppUtils.isVip() && AppConfigManager.hasPaidAccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the data-bound layout the view model's LiveData, such as displayName and vip.
        binding.viewModel = viewModel

        // One helper is shared: the deletion confirm shows it, and the logoutEvent observer below
        // dismisses it on either outcome.
        val dialogHelper = ActivityDialogHelper(requireActivity())

        // 设置菜单
        binding.menuList.layoutManager = LinearLayoutManager(requireContext())
        val menuItems = ArrayList<SettingItem>()
        menuItems.add(SettingItem("隐私政策", R.drawable.ic_policy))
        menuItems.add(SettingItem("用户协议", R.drawable.ic_agreement))
        menuItems.add(SettingItem("个人信息收集清单", R.drawable.ic_list))
        menuItems.add(SettingItem("第三方共享清单", R.drawable.ic_list))
        // The contact row is added only when the app info carries a non-empty email, so the menu
        // has seven or eight rows.
        if (!AppUtils.getAppInfo()?.contact?.email.isNullOrEmpty()) {
            menuItems.add(SettingItem("联系我们", R.drawable.ic_contact))
        }
        menuItems.add(SettingItem("反馈投诉", R.drawable.ic_feedback))
        menuItems.add(SettingItem("隐私设置", R.drawable.ic_permission))
        menuItems.add(SettingItem("注销账户", R.drawable.ic_cancel_account))
        binding.menuList.adapter = SettingItemAdapter(requireActivity(), menuItems, object : SettingItemListener {
            override fun onItemClick(item: SettingItem) {
                // Dispatch is by title text, so each branch must match the exact string used when
                // the row was added above.
                when (item.title) {
                    "隐私政策" -> ActivityNavigator.openWebView(requireContext(), AppUtils.getPolicyUrl(), "隐私政策")
                    "用户协议" -> ActivityNavigator.openWebView(requireContext(), AppUtils.getAgreementUrl(), "用户协议")
                    "第三方共享清单" -> ActivityNavigator.openWebView(requireContext(), AppUtils.getSdkListUrl(), "第三方共享清单")
                    "个人信息收集清单" -> ActivityNavigator.openWebView(requireContext(), AppUtils.getPersonalInfoCollectionListUrl(), "个人信息收集清单")
                    "联系我们" -> {
                        // These non-null assertions rely on the contact row existing only when the
                        // email was non-empty at the time the menu was built.
                        val email = AppUtils.getAppInfo()!!.contact!!.email!!
                        val dialog = ConfirmDialog(requireActivity()).setContentText(email)
                        dialog.setPositiveButton("复制") {
                            ClipboardUtils.copy(requireContext(), "客服邮箱", email)
                            ToastUtils.showShort("已复制到剪贴板")
                        }.show()
                    }
                    "反馈投诉" -> ActivityNavigator.startActivity(requireContext(), FeedbackActivity::class.java)
                    "隐私设置" -> ActivityNavigator.openPrivacySettings(requireContext())
                    "注销账户" -> {
                        val contentText = if (AppUtils.isVip()) {
                            "您当前是会员，注销账户将删除所有数据，包括会员信息，确定要注销账户吗？\n\n" +
                                    "提示：账号注销不会自动取消微信登录授权，需您到微信手动解除。\n" +
                                    "微信-设置-隐私-个人信息与权限-授权管理，选择我们的应用，然后解除授权即可。"
                        } else {
                            "确认注销账号及你删除在本应用中的所有数据吗？\n\n" +
                                    "提示：账号注销不会自动取消微信登录授权，需您到微信手动解除。\n" +
                                    "微信-设置-隐私-个人信息与权限-授权管理，选择我们的应用，然后解除授权即可。"
                        }
                        // The positive button only closes the dialog; deletion runs from the
                        // negative button.
                        ConfirmDialog(requireActivity())
                            .setContentText(contentText)
                            .setPositiveButton("取消", null)
                            .setNegativeButton("仍要注销") {
                                dialogHelper.setText("注销中...")
                                dialogHelper.show()
                                // The result arrives later through logoutEvent, which is observed
                                // below.
                                viewModel.deleteAccount()
                            }
                            .show()
                    }
                }
            }
        })

        binding.logoutButton.setOnClickListener { viewModel.logout(requireActivity()) }
        // Observing with viewLifecycleOwner ties the callback to the fragment's view rather than
        // the fragment itself.
        viewModel.logoutEvent.observe(viewLifecycleOwner, EventObserver { success ->
            if (success) {
                // The 1000 ms delay keeps the progress dialog and toast on screen before leaving;
                // by then the fragment may be detached, hence the nullable context and activity.
                binding.logoutButton.postDelayed({
                    dialogHelper.dismiss()
                    ToastUtils.showShort("账户已注销")
                    // The fragment may be gone by now; then there is no screen to leave.
                    context?.let { ActivityNavigator.openLogin(it) }
                    this@MineFragment.activity?.finish()
                }, 1000)
            } else {
                // On failure the user stays on this screen and can try again.
                dialogHelper.dismiss()
                ToastUtils.showShort("账户注销失败")
            }
        })
        binding.icpText.setOnClickListener {
            ActivityNavigator.openWebView(requireContext(), "https://beian.miit.gov.cn/", "备案查询", true)
        }
        binding.payButton.setOnClickListener { ActivityNavigator.openPay(requireContext()) }

        val userInfo = AppUtils.getLoginRespData()?.userInfo
        var displayName = userInfo?.username
        // A username that passes the phone-number check is shown masked; any other username is
        // replaced by the nickname, so an email-style username shows the nickname instead.
        if (AppUtils.isPhoneNumRight(displayName, false)) {
            displayName = AppConfigManager.maskPhoneNumber(displayName!!)
        } else {
            displayName = userInfo?.nickname
        }
        // Overwrites the value the view model set in its init block.
        viewModel.displayName.value = displayName

        // The head image is loaded only when a non-empty URL comes back; otherwise the layout's
        // own image stays.
        val path = AppUtils.getFigureUrl(userInfo!!.id!!)
        if (!path.isNullOrEmpty()) {
            Glide.with(this).load(path).into(binding.headImage)
        }
    }

    /**
     * Callback from the adapter to the fragment for a tapped menu row.
     */
    private interface SettingItemListener {
        /**
         * @param item 点击了的条目信息
         */
        fun onItemClick(item: SettingItem)
    }

    private class SettingItemViewHolder(val binding: SettingItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class SettingItemAdapter(
        val context: Activity,
        val items: List<SettingItem>,
        val listener: SettingItemListener
    ) : RecyclerView.Adapter<SettingItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingItemViewHolder {
            val binding = SettingItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            // The listener is attached once per holder and reads binding.item at tap time, so
            // after recycling it reports whichever item was bound last.
            binding.root.setOnClickListener { listener.onItemClick(binding.item!!) }
            return SettingItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SettingItemViewHolder, position: Int) {
            val item = items[position]
            holder.binding.item = item
            // Every row but the last shows a divider; with eight rows, positions 0 to 6 show one
            // and position 7 does not.
            holder.binding.showDivider = position != items.size - 1
            holder.binding.icon.setImageResource(item.resId)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
