/*
 * Shows permission items in a RecyclerView, and each row shows whether that permission is
 * currently granted. onViewCreated wraps the fragment's own list in the adapter, so the adapter
 * reads whatever setData has added. Tapping any row opens the system app-details screen. On
 * return, onResume redraws every row so that grants changed there are shown.
 */
package galbedex.lib.ui.permission

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import galbedex.lib.R
import galbedex.lib.databinding.PermissionFragmentBinding
import galbedex.lib.databinding.PermissionItemBinding
import galbedex.lib.entity.PermissionItem
import galbedex.lib.ui.BaseSimpleBindingFragment
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.PermissionUtil

@Keep
class PermissionFragment : BaseSimpleBindingFragment<PermissionFragmentBinding>() {
    private val list = ArrayList<PermissionItem>()

    @ColorInt
    private var bgColor = Color.WHITE

    override fun getLayoutId(): Int = R.layout.permission_fragment

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = Adapter(list)
    }

    fun setData(@ColorInt bgColor: Int, list: List<PermissionItem>) {
        // Appends rather than replaces, so repeated calls accumulate items. The adapter shares
        // this list, so items added after binding appear only on the next notifyDataSetChanged,
        // such as the one in onResume.
        this.list.addAll(list)
        this.bgColor = bgColor
    }

    fun setData(list: List<PermissionItem>) {
        this.list.addAll(list)
    }

    private inner class ViewHolder(val itemBinding: PermissionItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    private inner class Adapter(private val list: List<PermissionItem>) :
        RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.setItem(item)
            // The grant state is checked on every bind rather than cached, which is what lets the
            // onResume refresh show a change.
            holder.itemBinding.setHasPermission(
                PermissionUtil.hasPermission(
                    requireContext(),
                    item.name
                )
            )
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = PermissionItemBinding.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener { v: View? -> AppUtils.jumpToSysAppDetail(requireContext()) }
            // bgColor is read only when a row is created, so a colour set after rows exist leaves
            // those rows unchanged.
            binding.root.setBackgroundColor(bgColor)
            return ViewHolder(binding)
        }
    }
}
