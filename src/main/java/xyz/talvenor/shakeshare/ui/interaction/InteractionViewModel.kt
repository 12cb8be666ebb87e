/*
 * Holds observable title and status strings, plus a username read from the application's halfInfo
 * when the view model is created.
 */
package xyz.talvenor.shakeshare.ui.interaction

import androidx.lifecycle.MutableLiveData

import galbedex.lib.ui.BaseViewModel

import xyz.talvenor.shakeshare.MyApplication

class InteractionViewModel : BaseViewModel() {
    val title = MutableLiveData<String>()
    val statusText = MutableLiveData<String>()
    /**
     * The username is read only once, at construction, and stays null when halfInfo is null.
     */
    val halfUsername = MutableLiveData<String>().also {
        it.value = MyApplication.instance.halfInfo?.username
    }
}
