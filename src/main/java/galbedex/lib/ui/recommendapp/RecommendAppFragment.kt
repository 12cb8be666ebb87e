/*
 * Shows recommended apps either as an auto-scrolling banner or as one image, and sends taps to an
 * app market. The fragment wires the view model's LiveData to the views: apps fills the banner,
 * app fills the single image, and the ratio and loop duration set their shape and timing. Setup
 * comes from an optional RecommendAppOption given before the view is created. When that option
 * carries data, the data is parsed locally; otherwise the view model fetches it. Either way, the
 * option's callback is told whether anything is shown.
 */
package galbedex.lib.ui.recommendapp

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.commons.util.LogUtil
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import galbedex.lib.R
import galbedex.lib.databinding.RecommendAppFragmentBinding
import galbedex.lib.entity.EventObserver
import galbedex.lib.entity.RecommendApp
import galbedex.lib.ui.BaseBindingFragment
import galbedex.lib.utils.MarketUtil

class RecommendAppFragment : BaseBindingFragment<RecommendAppViewModel, RecommendAppFragmentBinding>() {

    override fun getLayoutId(): Int = R.layout.recommend_app_fragment

    override fun getViewModelClass(): Class<RecommendAppViewModel> = RecommendAppViewModel::class.java

    /**
     * Null unless setOption was called; without it, the view model loads from the network and no
     * callback hears the outcome.
     */
    private var option: RecommendAppOption? = null

    @Keep
    fun setOption(option: RecommendAppOption) {
        this.option = option
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        viewModel.apps.observe(viewLifecycleOwner, EventObserver { apps ->
            binding.banner.setAdapter(ImageAdapter(apps))
                    .addBannerLifecycleObserver(viewLifecycleOwner)
                    .setIndicator(CircleIndicator(requireContext()))
                    .setIndicatorGravity(IndicatorConfig.Direction.CENTER) //指示器居中
            // parseData sets clickable before posting apps, so this check sees the configured
            // value rather than the default.
            if (viewModel.clickable) {
                binding.banner.setOnBannerListener { data, _ ->
                    if (data != null) {
                        // The banner hands back its item untyped, so it is cast back to
                        // RecommendApp.
                        jumpToMarket(data as RecommendApp)
                    }
                }
            }
        })
        viewModel.app.observe(viewLifecycleOwner) { app ->
            Glide.with(this).load(app.imageUrl).apply(RequestOptions().centerCrop()).into(binding.ivImage)
            if (viewModel.clickable) {
                binding.ivImage.setOnClickListener {
                    // Reads the current app at click time rather than the one this observer first
                    // received.
                    viewModel.app.value?.let { app ->
                        //跳转应用市场
                        LogUtil.d("RecommendApp", "点击单图：${viewModel.app.value?.imageUrl}")
                        jumpToMarket(app)
                    }
                }
            }
        }
        // Both views get the same ratio, such as "2:1", so whichever mode is used has the same
        // shape.
        viewModel.dimensionRatio.observe(viewLifecycleOwner, EventObserver { ratio ->
            binding.banner.apply {
                val lp = this.layoutParams as ConstraintLayout.LayoutParams
                lp.dimensionRatio = ratio
                // Assigning layoutParams back makes the view lay out again with the new ratio.
                layoutParams = lp
            }
            binding.ivImage.apply {
                val lp = this.layoutParams as ConstraintLayout.LayoutParams
                lp.dimensionRatio = ratio
                layoutParams = lp
            }
        })
        viewModel.loopDuration.observe(viewLifecycleOwner, EventObserver { duration ->
            binding.banner.setLoopTime(duration.toLong())
        })
        viewModel.show.observe(viewLifecycleOwner) { show ->
            if (show == true) {
                option?.callback?.onDataReady()
                // closeable is likewise assigned before show becomes true.
                if (viewModel.closeable) {
                    binding.ivClose.visibility = View.VISIBLE
                    binding.ivClose.setOnClickListener {
                        // Closing only hides the views; the callback is not told.
                        binding.banner.visibility = View.GONE
                        binding.ivImage.visibility = View.GONE
                        binding.ivClose.visibility = View.GONE
                    }
                }
            }
        }
        viewModel.onNoData.observe(viewLifecycleOwner) {
            option?.callback?.onNoData()
        }
        option?.data?.let {
            //直接使用初始化数据，不再从网络获取
            viewModel.parseData(it)
        } ?: run {
            //从网络获取数据
            viewModel.loadData()
        }
    }

    /**
     * A null markets value is passed as an empty string; apps that parseData kept without markets
     * have a detailUrl instead.
     */
    private fun jumpToMarket(app: RecommendApp) {
        MarketUtil.navigateToAppMarket(requireActivity(), app.packageName, app.markets
                ?: "", app.detailUrl)
    }
}
