/*
 * Handles the parsed result of a token login. If the returned user matches the stored user by id
 * but has no avatar URL, it keeps the stored one. The merged result is saved, and the app config
 * is fetched before the caller held in the shared Ref is notified once. Failures are logged and
 * reported at once.
 */
package galbedex.lib.net.impl

import cn.wandersnail.commons.util.LogUtils
import kotlin.jvm.internal.Ref
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Response

internal class LoginByTokenInnerCallback(
    private val impl: GeneralApiImpl,
    private val cb: Ref.ObjectRef<SimpleRespCallback?>,
    private val callback: SimpleRespCallback,
) : RespDataCallback<LoginResp> {

    override fun onResponse(success: Boolean, code: Int, msg: String, resp: LoginResp?) {
        if (resp != null) {
            LogUtils.d("MKMP-API", "登录成功：" + impl.gson().toJson(resp))
            // 对比是不是同一个账号
            val userInfo = AppUtils.getLoginRespData()?.userInfo
            val userId = userInfo?.id
            // 如果是同一个账号，并且本次登录没有返回头像地址，用原来的
            if (userId == resp.userInfo?.id) {
                if (resp.userInfo?.figureUrl.isNullOrBlank()) {
                    userInfo?.figureUrl?.let {
                        if (it.isNotBlank()) {
                            resp.userInfo?.figureUrl = userInfo.figureUrl
                        }
                    }
                }
            }
            // 登录成功，重新保存一次登录结果
            AppUtils.saveLoginRespData(resp)
            impl.getAppConfig(object : RespDataCallback<AppConfig?> {
                override fun onResponse(configSuccess: Boolean, configCode: Int, configMsg: String, config: AppConfig?) {
                    // The login's own success, code and message are passed on, not those of the
                    // config request.
                    cb.element?.onResponse(success, code, msg)
                    cb.element = null
                }
            })
        } else { // 登录失败，打印一些信息
            LogUtils.e("MKMP-API", "token登录失败：$msg")
            cb.element?.onResponse(success, code, msg)
            cb.element = null
        }
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }
}
