/*
 * Keeps a login result and sets up login state before the caller hears about it. When the response
 * carries data, it is logged, saved with the user's avatar URL, and used to update auditor state.
 * Then the app config is fetched, and only when that request returns are ads initialised and the
 * wrapped callback told of success. Members not overridden here go to the wrapped callback.
 */
package galbedex.lib.net.impl

import cn.wandersnail.commons.util.LogUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

/**
 * 登录结果回调的包装
 * @param callback 实际回调
 * @param impl 通用API实现对象
 */
internal class LoginByOpenPlatformCallback(
    private val callback: RespDataCallback<LoginResp>,
    private val impl: GeneralApiImpl
): RespDataCallback<LoginResp> by callback {
    /**
     * Set to null after the first notification, so the wrapped callback hears at most one result
     * from this wrapper.
     */
    var cb: RespDataCallback<LoginResp>? = callback

    override fun onResponse(success: Boolean, code: Int, msg: String, respData: LoginResp?) {
        if (respData != null) {
            LogUtils.d("MKMP-API", "登录成功：" + impl.gson().toJson(respData))
            // 登录成功，把登录结果保存起来
            AppUtils.saveLoginRespData(respData)
            // Only a non-blank avatar URL is stored, and it is keyed by the user's id.
            if (respData.userInfo?.figureUrl?.isNotBlank() == true) {
                AppUtils.saveFigureUrl(respData.userInfo!!.id!!, respData.userInfo!!.figureUrl!!)
            }
            if (impl.isAuditorLoggedIn()) {
                // 通知审核账号信息
                respData.userInfo?.let {
                    if (it.username?.isNotBlank() == true) {
                        impl.notifyAuditorInfo(it.username!!, null)
                    }
                }
            } else {
                // 免费用户默认为审核用户
                if (respData.isFreeUser == true) {
                    MKMP.getInstance().getMMKV().encode("isAuditorMobileDev", true)
                }
            }
            // Success is decided by respData alone, not by the success flag. The caller gets true
            // with the config request's code and message, whatever that request returned.
            impl.getAppConfig(object : RespDataCallback<AppConfig?> {
                override fun onResponse(configSuccess: Boolean, configCode: Int, configMsg: String, config: AppConfig?) {
                    MKMP.getInstance().initEasyAds()
                    cb?.onResponse(true, configCode, configMsg, respData)
                    cb = null
                }
            })
        } else {
            cb?.onResponse(false, code, msg, null)
            cb = null
        }
    }
}
