/*
 * Checks the entered phone number and sends a bind request. It reports progress through loading,
 * and each response sets exactly one of the three Event LiveData fields.
 */
package xyz.talvenor.shakeshare.ui.share

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.LogUtils
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class BindViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    val phoneNumber = MutableLiveData<String>()
    val certificationRequired = MutableLiveData<Event<Unit>>()
    val errorMessage = MutableLiveData<Event<String>>()
    val bindSuccess = MutableLiveData<Event<Unit>>()

    /**
     * Loading is raised before the call and always lowered first in the callback, whatever the
     * result.
     */
    private fun requestBind() {
        loading.value = true
        MKMP.getInstance().api().bindCouple(phoneNumber.value!!, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    bindSuccess.value = Event(Unit)
                    // Clearing the number after success resets the entered value for the next
                    // request.
                    phoneNumber.value = ""
                } else {
                    // 307：对方不是本应用的用户
                    if (code == 307){
                        certificationRequired.value = Event(Unit)
                    }else{
                        errorMessage.value = Event(msg)
                    }
                }
                LogUtils.d("BindViewModel", "绑定请求发送结果：$msg")
            }
        })
    }

    fun submitBind() {
        // The checks run in order: first a malformed number, then the user's own number compared
        // with the stored username, and each failure only shows a toast. Only a valid number that
        // isn't the user's own reaches requestBind.
        if (!AppUtils.isPhoneNumRight(phoneNumber.value, false)) {
            ToastUtils.showShort("手机号错误")
        } else if (AppUtils.getUsername() == phoneNumber.value) {
            ToastUtils.showShort("请输入朋友的手机号")
        } else {
            requestBind()
        }
    }
}
