/*
 * Wraps an optional caller callback. A non-null refund config is first written into the stored app
 * config and saved, and then the parsed and raw responses are forwarded to the wrapped callback,
 * if there is one.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.RefundConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Response

internal class RefundConfigInnerCallback(private val wrapped: RespDataCallback<RefundConfig>?) :
    RespDataCallback<RefundConfig> {

    override fun onResponse(success: Boolean, code: Int, msg: String, config: RefundConfig?) {
        // Nothing is cached when no app config is stored yet or when the parsed config is null.
        if (config != null) AppUtils.getAppConfig()?.let {
            it.refundConfig = config
            AppUtils.saveAppConfig(it)
        }
        wrapped?.onResponse(success, code, msg, config)
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        wrapped?.onOriginResponse(response)
    }
}
