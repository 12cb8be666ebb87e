// Stand-in for com.github.commons.helper.ApkInstaller (renamed twin of wandersnail commons, not served by any
// registry): installs one APK file, first asking for the "install unknown apps" right if needed.
package com.github.commons.helper

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File

class ApkInstaller(private val activity: ComponentActivity, private val file: File) {
    // Not bound to the lifecycle, so it may be made at any time.
    private val launcher = activity.activityResultRegistry.register(
        "ApkInstaller#${file.absolutePath}", ActivityResultContracts.StartActivityForResult()
    ) {
        if (activity.packageManager.canRequestPackageInstalls()) {
            ApkInstallHelper.startInstaller(activity, file)
        }
    }

    fun install() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()) {
            launcher.launch(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}")))
            return
        }
        ApkInstallHelper.startInstaller(activity, file)
    }
}
