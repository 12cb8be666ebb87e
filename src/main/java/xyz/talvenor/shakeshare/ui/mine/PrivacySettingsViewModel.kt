/*
 * Holds the personal-ads switch as LiveData, read once from the app's key-value store when the
 * model is created.
 */
package xyz.talvenor.shakeshare.ui.mine

import androidx.lifecycle.MutableLiveData

import galbedex.lib.ui.BaseViewModel

import xyz.talvenor.shakeshare.MyApplication

class PrivacySettingsViewModel : BaseViewModel() {
    /** 个性化广告开关，初始值为已保存的值（未保存过时为开启） */
    val personalAds = MutableLiveData<Boolean>(MyApplication.getInstance().getMmkv().decodeBool("personal_ads_enabled", true))
}
