/*
 * Carries a host's callback and optional preloaded config into RecommendAppFragment through
 * setOption.
 */
package galbedex.lib.ui.recommendapp

import androidx.annotation.Keep
import galbedex.lib.entity.RecommendAppConfig

@Keep
class RecommendAppOption {
    var callback: Callback? = null
    var data: RecommendAppConfig? = null

    interface Callback {
        fun onDataReady()
        fun onNoData()
    }
}
