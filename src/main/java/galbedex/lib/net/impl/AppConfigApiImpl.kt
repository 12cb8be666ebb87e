/*
 * Fetches the recommended app list with one GET and turns every outcome into a single
 * RespDataCallback call. The path comes from a native lookup first. The request then uses the
 * inherited BaseApiImpl get, decodes JSON into RecommendAppResp, and the anonymous NetCallback
 * unpacks it.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.entity.RecommendAppResp
import galbedex.lib.net.AppConfigApi
import galbedex.lib.net.JsonRespConverter
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback

class AppConfigApiImpl : BaseApiImpl(), AppConfigApi {
    override fun getRecommendApps(callback: RespDataCallback<RecommendAppConfig>) {
        // Only the native api-lib knows this path; without it the request fails at once.
        val path = try {
            getRecommendAppsPath()
        } catch (e: UnsatisfiedLinkError) {
            // Reports failure with code -1 and returns, so get is never reached.
            return callback.onResponse(false, -1, e.message ?: e::class.java.name, null)
        }
        get(
            path,
            JsonRespConverter(RecommendAppResp::class.java),
            object : NetCallback<RecommendAppResp>(RecommendAppResp::class.java) {
                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, t.message ?: t::class.java.name, null)
                }

                override fun onSuccess(resp: RecommendAppResp) {
                    // The server's own success flag and code pass through, so a delivered reply
                    // can still report false.
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
                }
            }
        )
    }
}
