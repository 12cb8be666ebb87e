/*
 * Requests the recommended-apps config, delivered through a data callback.
 */
package galbedex.lib.net

import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.net.callback.RespDataCallback

interface AppConfigApi {

    fun getRecommendApps(callback: RespDataCallback<RecommendAppConfig>)
}
