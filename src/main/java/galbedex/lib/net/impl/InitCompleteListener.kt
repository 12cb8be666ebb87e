/*
 * Works as a Boolean callback: it stores the init outcome on ApiImpl, then reports that outcome to
 * the optional InitCallback on the main handler.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.InitResult
import galbedex.lib.iter.InitCallback

/**
 * 完成初始化
 */
internal class InitCompleteListener(
    private val api: ApiImpl,
    private val callback: InitCallback?
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        api.initResult =
            if (success) InitResult.SUCCESS
            else InitResult.SECURITY_KITS_INIT_FAIL
        api.mainHandler.post {
            callback?.onInitComplete(api.initResult!!)
        }
    }
}
