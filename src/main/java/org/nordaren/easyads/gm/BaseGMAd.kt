/*
 * Base for ads served through the GroMore mediation SDK, adding a shown flag, a price per ADN
 * loader and the best bidding seen at show time. Loaders report prices through putLoaderPrice, and
 * getBiddingList turns them into a list ordered from highest to lowest ecpm. Subclasses pass the
 * SDK's mediation manager to reportMediation, which logs load and show details and records the
 * shown ADN's price through updateBidding. reset clears ready and shown, then calls the subclass's
 * onReset.
 */
package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import java.util.concurrent.ConcurrentHashMap
import org.nordaren.easyads.AdListener2
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.base.BaseAd
import org.nordaren.easyads.bean.BiddingAdn

abstract class BaseGMAd(activity: ComponentActivity,
                        private val provider: GroMoreAdProvider,
                        adListener: AdListener2?) : BaseAd(activity, adListener) {

    // 广告是否已经显示
    private var shown = false

    // 广告加载器为 Key，广告加载完成的竞价价格为 Value
    private val loaderPrices = ConcurrentHashMap<AdnAdLoader, Double>()

    /**
     * Set only by updateBidding; reset leaves it untouched, so it keeps the last accepted show
     * price.
     */
    private var bestBidding: BiddingAdn? = null

    protected fun getProvider() = provider

    protected fun getLoaderPrices() = loaderPrices

    protected fun isShown() = shown

    protected fun setShown(shown: Boolean) {
        this.shown = shown
    }

    protected abstract fun onReset()

    /**
     * The base flags are cleared before onReset runs, so the subclass hook already sees ready and
     * shown as false.
     */
    override fun reset() {
        setReady(false)
        shown = false
        onReset()
    }

    /**
     * Putting the same loader again replaces its price, so each loader has one entry.
     */
    fun putLoaderPrice(loader: AdnAdLoader, price: Double) {
        loaderPrices[loader] = price
    }

    /**
     * 按竞价从高到低排列的ADN广告源列表
     */
    fun getBiddingList(): List<BiddingAdn> {
        // Loaders that lack an adn or a codeId are skipped.
        val list = ArrayList<BiddingAdn>()
        for ((loader, price) in loaderPrices) {
            if (loader.adn() != null && loader.codeId != null) {
                list.add(BiddingAdn(codeId = loader.codeId!!, adnName = loader.adn()!!.name, ecpm = price))
            }
        }
        // BiddingAdn sorts by ecpm ascending, and reversing puts the highest first: prices 1.2,
        // 3.5 and 2.0 come out as 3.5, 2.0, 1.2.
        list.sort()
        list.reverse()
        return list
    }

    /**
     * 记录的展示广告竞价信息
     */
    fun getBestBidding() = bestBidding

    fun updateBidding(codeId: String, adnName: String, ecpm: Double) {
        // The negated form also rejects NaN, since NaN > 0.0 is false; an ecpm of 0.0 or a blank
        // adnName keeps the previous best bidding.
        if (adnName.isBlank() || !(ecpm > 0.0)) return
        this.bestBidding = BiddingAdn(codeId = codeId, adnName = adnName, ecpm = ecpm)
    }

    protected fun reportMediation(mediationManager: MediationBaseManager) {
        // 输出加载的广告信息
        val adLoadInfo = mediationManager.adLoadInfo
        // This is the list of per-ADN load results; nothing is logged when the SDK gives none.
        if (adLoadInfo != null) {
            AdSdkManager.getLogger().log("${getAdName()} 加载的广告信息：" +
                    "\n${buildLoadInfoText(adLoadInfo)}\n")
        }

        // 输出展示的广告信息
        val showEcpm = mediationManager.showEcpm
        if (showEcpm != null) {
            AdSdkManager.getLogger().log("${getAdName()} 展示的广告信息：" +
                    "\n${buildEcpmInfoText(listOf(showEcpm))}")

            // 记录展示广告的价格和对应的平台
            val adn = provider.getMedia().getAdnList().firstOrNull { it.id == showEcpm.sdkName }
            updateBidding(codeId = showEcpm.slotId, adnName = adn?.name ?: showEcpm.sdkName,
                ecpm = showEcpm.ecpm?.toDouble() ?: 0.0)
        }
    }

    /**
     * Each entry's block ends in a newline, and another newline comes before every entry after the
     * first, so blocks are separated by a blank line; a known ADN prints as name【id】, an unknown
     * one as the raw id.
     */
    private fun buildLoadInfoText(data: List<MediationAdLoadInfo>): String {
        val builder = StringBuilder()
        for (i in data.indices) {
            if (i > 0) builder.append("\n")
            val adnName = data[i].adnName
            // 查找对应的 ADN 以获取其名称
            val findAdn = provider.getMedia().getAdnList().firstOrNull { it.id == adnName }
            if (findAdn != null) { // 找到了对应的 ADN/媒介 实现
                builder.append("ADN平台：").append(findAdn.name).append("【$adnName】").append("\n")
            } else { // 没有找到对应的 ADN/媒介
                builder.append("ADN平台：").append(adnName).append("\n")
            }
            builder.append("广告位类型：").append(data[i].adType).append("\n")
            builder.append("广告位ID：").append(data[i].mediationRit).append("\n")
            builder.append("错误码：").append(data[i].errCode).append("\n")
            builder.append("错误信息：").append(data[i].errMsg).append("\n")
        }
        return builder.toString()
    }

    /**
     * Builds the same kind of blocks for show-time ecpm records; the custom SDK name is printed
     * whether or not the ADN id is found.
     */
    private fun buildEcpmInfoText(data: List<MediationAdEcpmInfo>): String {
        val builder = StringBuilder()
        for (i in data.indices) {
            if (i > 0) builder.append("\n")
            val sdkName = data[i].sdkName
            // 查找对应的 ADN 以获取其名称
            val findAdn = provider.getMedia().getAdnList().firstOrNull { it.id == sdkName }
            if (findAdn != null) { // 找到了对应的 ADN/媒介 实现
                builder.append("ADN平台：").append(findAdn.name).append("【$sdkName】").append("\n")
                builder.append("ADN平台自定义名称：").append(data[i].customSdkName).append("\n")
            } else { // 没有找到对应的 ADN/媒介
                builder.append("ADN平台：").append(sdkName).append("\n")
                builder.append("ADN平台自定义名称：").append(data[i].customSdkName).append("\n")
            }
            builder.append("广告位类型：").append(data[i].ritType).append("\n")
            builder.append("广告位ID：").append(data[i].slotId).append("\n")
            builder.append("价格：").append(data[i].ecpm).append("\n")
            builder.append("流量分组ID：").append(data[i].segmentId).append("\n")
            builder.append("AB实验分组ID：").append(data[i].abTestId).append("\n")
            builder.append("渠道名称：").append(data[i].channel).append("\n")
            builder.append("子渠道名称：").append(data[i].subChannel).append("\n")
            builder.append("场景ID：").append(data[i].scenarioId).append("\n")
        }
        return builder.toString()
    }

}
