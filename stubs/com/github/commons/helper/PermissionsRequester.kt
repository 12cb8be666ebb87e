// Stand-in for com.github.commons.helper.PermissionsRequester (renamed twin of wandersnail commons, not served by
// any registry): checks runtime permissions and asks the user for the missing ones, then reports the refused ones.
package com.github.commons.helper

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class PermissionsRequester(private val activity: ComponentActivity) {
    private var callback: Callback? = null

    // Registered at creation, so the requester must be made before the activity is started.
    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        callback?.onRequestResult(result.filter { !it.value }.keys.toList())
    }

    fun interface Callback {
        /** [refusedPermissions] is empty when every asked permission was granted. */
        fun onRequestResult(refusedPermissions: List<String>)
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun hasPermissions(permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Asks for the permissions not yet granted; with none missing the callback gets an empty list at once. */
    fun checkAndRequest(permissions: List<String>) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback?.onRequestResult(emptyList())
        } else {
            launcher.launch(missing.toTypedArray())
        }
    }
}
