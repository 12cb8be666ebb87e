package galbedex.lib.net.callback

import com.github.commons.util.LogUtil
import com.github.jalvovia.callback.ResponseCallback
import galbedex.lib.MKMP
import galbedex.lib.entity.Resp
import galbedex.lib.net.JsonRespConverter
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * cls lets an error body be parsed into the same type as a success body.
 */
abstract class NetCallback<T : Any>(private val cls: Class<T>) : ResponseCallback<T> {

    override fun onResponse(response: Response<ResponseBody>, successBody: T?, errorBody: ResponseBody?) {
        if (response.isSuccessful) {
            val resp = successBody ?: return onError(Throwable("响应数据转换错误"))
            if (resp is Resp) {
                // On an expired token onSuccess is skipped, so the caller gets no callback at all.
                if (resp.isTokenExpired) {
                    LogUtil.d("NetCallback", "token过期了")
                    EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                    return
                } else if (resp.isTokenInvalid) {
                    // Relogin is broadcast only if this check fails; if the token is still good,
                    // the caller gets this reply.
                    MKMP.api().checkTokenExpires(false, object : ResultCallback {
                        override fun onResult(success: Boolean) {
                            if (!success) {
                                EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                            } else {
                                onSuccess(resp)
                            }
                        }
                    })
                    return
                }
            }
            onSuccess(resp)
        } else if (errorBody != null) {
            // The error body is parsed as the same response type
            try {
                // A parsed error body still goes to onSuccess; a failed parse goes to onError.
                onSuccess(JsonRespConverter(cls).convert(errorBody)!!)
            } catch (e: Exception) {
                onError(e)
            }
        } else onError(Exception("未知错误，http status = ${response.code()}"))
    }

    abstract fun onSuccess(resp: T)
}
