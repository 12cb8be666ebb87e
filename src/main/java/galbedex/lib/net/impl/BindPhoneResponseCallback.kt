/*
 * Adapts the user-info reply of phone binding to a callback that only wants the outcome.
 * Afterwards it reports the returned username through GeneralApiImpl if an auditor is logged in.
 */
package galbedex.lib.net.impl

import kotlin.jvm.internal.Ref

import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback

/**
 * 绑定手机响应回调
 */
internal class BindPhoneResponseCallback(
    private val cb: Ref.ObjectRef<SimpleRespCallback>,
    private val impl: GeneralApiImpl,
) : RespDataCallback<UserInfo> {
    override fun onResponse(success: Boolean, code: Int, msg: String, data: UserInfo?) {
        cb.element?.onResponse(success, code, msg)
        // Clearing the shared reference means a repeated response cannot notify the caller twice.
        cb.element = null
        // The non-blank check on username also guarantees that the !! below cannot throw.
        if (impl.isAuditorLoggedIn() && data != null && !data.username.isNullOrBlank()) {
            //审核者已登录时，通知其账号信息
            impl.notifyAuditorInfo(data.username!!, null)
        }
    }
}
