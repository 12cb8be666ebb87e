// Stand-in for com.github.commons.helper.ApkInstallHelper (renamed twin of wandersnail commons, not served by any
// registry): hands an APK file to the system installer, first asking for the "install unknown apps" right if needed.
package com.github.commons.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File

class ApkInstallHelper(private val activity: Activity) {
    private var pending: File? = null

    fun install(file: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()) {
            pending = file
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}"))
            activity.startActivityForResult(intent, REQUEST_CODE)
            return
        }
        startInstaller(activity, file)
    }

    /** Call from the activity's onActivityResult: installs the waiting file once the right was granted. */
    fun onActivityResult(requestCode: Int) {
        if (requestCode != REQUEST_CODE) return
        val file = pending ?: return
        pending = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.packageManager.canRequestPackageInstalls()) {
            startInstaller(activity, file)
        }
    }

    companion object {
        private const val REQUEST_CODE = 10086

        /** Opens the system installer on [file], shared through FileProvider "<package>.fileprovider". */
        internal fun startInstaller(activity: Activity, file: File) {
            val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
