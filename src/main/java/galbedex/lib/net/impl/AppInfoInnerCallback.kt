/*
 * Handles the full app-info reply with retries. A non-null AppInfo is cached on GeneralApiImpl,
 * saved, broadcast and passed to the caller. A null one starts a new getAppInfo call with one
 * fewer attempt until attempts run out. The BooleanRef gates whether raw responses reach the
 * caller, and the ObjectRef holds the caller's callback that is handed on to each retry.
 */
package galbedex.lib.net.impl

import cn.wandersnail.commons.util.LogUtils

import kotlin.jvm.internal.Ref

import galbedex.lib.entity.AppInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

/**
 * 应用全量信息响应内部处理，失败时按剩余次数重试
 */
internal class AppInfoInnerCallback(
    private val startTime: Long,
    private val backOriginResp: Ref.BooleanRef,
    private val impl: GeneralApiImpl,
    private val cb: Ref.ObjectRef<RespDataCallback<AppInfo>>,
    private val retryTimes: Int,
    private val filtering: List<String>?,
    private val supportedAdRequestTypes: List<String>?
) : RespDataCallback<AppInfo> {

    /**
     * The elapsed time is measured from startTime, which the constructor receives.
     */
    override fun onResponse(success: Boolean, code: Int, msg: String, data: AppInfo?) {
        LogUtils.d(
            "MKMP-API", "应用全量信息请求耗时" + (System.currentTimeMillis() - startTime)
                    + "毫秒"
        )
        if (data != null) {
            // Marking the outcome as final lets onOriginResponse forward raw responses to the
            // caller.
            backOriginResp.element = true
            impl.appInfo = data
            AppUtils.saveAppInfo(data)
            EventBus.getDefault().post(
                "galbedex.lib.ACTION_ON_APP_INFO_UPDATED"
            )
            LogUtils.d("MKMP-API", "应用全量信息：${impl.gson().toJson(data)}")
            cb.element?.onResponse(success, code, msg, data)
        } else {
            // Example: retryTimes 3 gives times 2, so getAppInfo is called again with 2;
            // retryTimes 1 gives 0, so no retry is made and failure is reported.
            val times = retryTimes - 1
            if (times > 0) {
                LogUtils.e(
                    "MKMP-API", "应用全量信息获取失败，code = $code，msg = $msg，剩余重试次数 = " +
                            times
                )
                // The caller is not notified on this attempt; its callback is passed on so that a
                // later attempt can answer it.
                impl.getAppInfo(times, filtering, supportedAdRequestTypes, cb.element)
            } else {
                // Set on the final failure too, so the caller still receives the raw response of
                // the last attempt.
                backOriginResp.element = true
                LogUtils.e("MKMP-API", "应用全量信息获取失败：code = $code，msg = $msg")
                // data is null here, so the caller gets the server's code and message with no
                // AppInfo.
                cb.element?.onResponse(success, code, msg, data)
                // The update action is posted even on final failure, which tells listeners that
                // the request has ended without new data.
                EventBus.getDefault().post(
                    "galbedex.lib.ACTION_ON_APP_INFO_UPDATED"
                )
            }
        }
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        // Raw responses arrive only after a success or a final failure has set the flag; those
        // from attempts that are retried are held back.
        if (backOriginResp.element) {
            cb.element?.onOriginResponse(response)
        }
    }
}
