/*
 * Holds the share screen's bind state, mirrored from the application-wide couple and halfInfo,
 * plus a loading flag. refreshState copies that global state into LiveData. unbind calls the
 * server, clears both globals on success and then refreshes.
 */
package xyz.talvenor.shakeshare.ui.share

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import xyz.talvenor.shakeshare.MyApplication

class ShareViewModel : BaseViewModel() {
    val bound = MutableLiveData<Boolean>()
    val partnerName = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    fun unbind() {
        val couple = MyApplication.getInstance().couple
        // With no couple, or a couple without an id, nothing happens and loading is never set.
        couple?.id?.let {
            loading.value = true
            MKMP.getInstance().api().unbindCouple(it, object : SimpleRespCallback {
                override fun onResponse(success: Boolean, statusCode: Int, msg: String) {
                    // Cleared before the result is checked, so the loading dialog closes on both
                    // success and failure.
                    loading.value = false
                    if (success) {
                        ToastUtils.showShort("解绑成功")
                        MyApplication.getInstance().couple = null
                        MyApplication.getInstance().halfInfo = null
                        refreshState()
                    } else {
                        ToastUtils.showShort("解绑失败")
                    }
                }
            })
        }
    }

    fun refreshState() {
        // bound is true whenever a couple is set, even if halfInfo is missing; in that case
        // partnerName becomes null.
        bound.value = MyApplication.getInstance().couple != null
        partnerName.value = MyApplication.getInstance().halfInfo?.username
    }
}
