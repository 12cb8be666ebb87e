/*
 * Turns a Retrofit response into a call to onSuccess or onError for API callers, then calls
 * onResponseHandled. onResponse records the raw response and sends 2xx bodies and non-404 error
 * bodies through handleResult. It reports 404s, failed conversions and error responses without a
 * body as errors. For Resp results, handleResult checks for an expired or invalid token; on a
 * match it reports the error, posts a relogin event and clears stored login data instead of
 * delivering the result.
 */
package app.callback

import com.github.jalvovia.callback.ApiCallback
import cn.wandersnail.commons.util.LogUtils
import galbedex.lib.entity.Resp
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

abstract class ResultCallback<T>(private val clazz: Class<T>) : ApiCallback<T> {
    var response: Response<ResponseBody>? = null

    abstract fun onSuccess(data: T)
    /**
     * Only non-Resp results have onSuccess wrapped in try/catch. For a Resp, an exception thrown
     * by onSuccess propagates out of onResponse, and onResponseHandled is skipped.
     */
    private fun handleResult(result: T) {
        if (result is Resp) {
            if (result.isTokenExpired || result.isTokenInvalid) {
                if (result.isTokenExpired) {
                    LogUtils.d("MKMP-API", "token过期了")
                    onError(Throwable("Token已过期"))
                } else {
                    LogUtils.d("MKMP-API", "token已失效")
                    onError(Throwable("无效的Token"))
                }
                // 通知需要重新登录，并清除本地登录数据
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                AppUtils.clearLoginRespData()
                return
            }
            onSuccess(result)
            return
        }
        try {
            onSuccess(result)
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * 当响应被处理时调用
     *
     * @param response 响应
     */
    open fun onResponseHandled(response: Response<ResponseBody>) {}
    final override fun onResponse(response: Response<ResponseBody>, successBody: T?, errorBody: T?) {
        this.response = response
        if (response.isSuccessful) {
            if (successBody == null) {
                // A 2xx response whose body failed conversion arrives here as a null successBody.
                onError(Throwable("响应数据转换错误"))
            } else {
                handleResult(successBody)
            }
        } else {
            // A 404 is reported without looking at errorBody, even when one was converted.
            if (response.code() == 404) {
                onError(Throwable("请求的资源不存在，http status = " + response.code()))
            } else {
                if (errorBody != null) {
                    handleResult(errorBody)
                } else {
                    onError(Exception("未知错误，http status = " + response.code()))
                }
            }
        }
        onResponseHandled(response)
    }
}
