/*
 * Handles the parsed result of a password login. When there is a response, it logs and saves the
 * login data and starts the app-config request. It also updates auditor state using the username
 * supplied for the login. The caller is held in a shared Ref and is notified once, when the config
 * request returns; with no response it is told of failure at once. Raw HTTP responses go to a
 * separate, optional callback.
 */
package galbedex.lib.net.impl

import cn.wandersnail.commons.util.LogUtils
import kotlin.jvm.internal.Ref
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Response

internal class LoginByPasswordInnerCallback(
    private val impl: GeneralApiImpl,
    private val username: String,
    private val cb: Ref.ObjectRef<RespDataCallback<LoginResp>>,
    private val callback: RespDataCallback<LoginResp>?,
): RespDataCallback<LoginResp> {
    override fun onResponse(success: Boolean, code: Int, msg: String, resp: LoginResp?) {
        if (resp != null) {
            LogUtils.d("MKMP-API", "登录成功：" + impl.gson().toJson(resp))
            // 保存登录结果
            AppUtils.saveLoginRespData(resp)
            impl.getAppConfig(object : RespDataCallback<AppConfig?> {
                override fun onResponse(configSuccess: Boolean, configCode: Int, configMsg: String, config: AppConfig?) {
                    MKMP.getInstance().initEasyAds()
                    // Setting the shared Ref to null after notifying means any other holder of the
                    // same Ref finds it empty and cannot notify the caller a second time.
                    cb.element?.onResponse(true, configCode, configMsg, resp)
                    cb.element = null
                }
            })
            if (impl.isAuditorLoggedIn()) {
                impl.notifyAuditorInfo(username, null)
            } else {
                // 免费用户默认为审核用户
                if (resp.isFreeUser == true) {
                    MKMP.getInstance().getMMKV().encode("isAuditorMobileDev", true)
                }
            }
        } else {
            cb.element?.onResponse(false, code, msg, null)
            cb.element = null
        }
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }
}
