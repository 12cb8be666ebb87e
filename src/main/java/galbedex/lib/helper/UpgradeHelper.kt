/*
 * Downloads an upgrade APK into the activity's external cache directory and installs it through
 * ApkInstallHelper, reusing an already cached file when its MD5 matches the expected one. download
 * either installs the cached file at once or starts a download worker whose listener turns byte
 * counts into percent progress, checks the MD5 on completion and installs, or deletes the file and
 * reports failure on error or cancel. The worker from the latest download is kept so
 * cancelDownload can stop it. The activity must pass its onActivityResult request codes here so
 * the install helper receives them.
 */
package galbedex.lib.helper

import android.app.Activity

import androidx.annotation.Keep

import com.github.commons.helper.ApkInstallHelper
import com.github.commons.util.Md5Utils
import com.github.jalvovia.Http
import com.github.jalvovia.TaskInfo
import com.github.jalvovia.download.DownloadInfo
import com.github.jalvovia.download.DownloadListener
import com.github.jalvovia.download.DownloadWorker

import java.io.File

import galbedex.lib.entity.UpgradeInfo
import galbedex.lib.utils.AppUtils

@Deprecated(message = "废弃，使用UpgradeHelper2")
@Keep
class UpgradeHelper(private val activity: Activity, private val upgradeInfo: UpgradeInfo) {

    private val installHelper = ApkInstallHelper(activity)
    /**
     * Null until download starts a transfer, so cancelDownload before that does nothing; each new
     * download overwrites it.
     */
    private var worker: DownloadWorker<DownloadInfo>? = null

    fun cancelDownload() {
        worker?.cancel()
    }

    fun download(callback: DownloadCallback) {
        // With no external cache directory the method returns without calling the callback at all.
        val apkFilePath = activity.externalCacheDir?.absolutePath ?: return
        // Naming the file after the expected MD5 lets a later call find the same package already
        // downloaded.
        val apkFile = File(apkFilePath, "${upgradeInfo.apkMd5}.apk")

        // A cached file is reused only when an expected MD5 exists and equals the file's digest;
        // it then reports 100 and installs without any network access.
        if (apkFile.exists() && upgradeInfo.apkMd5 != null && upgradeInfo.apkMd5 == Md5Utils.getFileMd5(apkFile)
        ) {
            callback.onProgress(100)
            installHelper.install(apkFile)
            return
        }

        apkFile.delete() // 不是有效的apk安装包，删除
        worker = Http.downloader().download(
            upgradeInfo.apkUrl!!,
            apkFile.absolutePath
        ).setListener(object : DownloadListener<DownloadInfo>() {
            override fun onProgress(info: DownloadInfo) {
                if (info.contentLength() > 0) {
                    // Multiplying before dividing keeps integer division from collapsing to 0,
                    // e.g. 512 of 2048 bytes gives 512*100/2048 = 25; an unknown length (0 or
                    // less) reports nothing.
                    callback.onProgress((info.progress() * 100 / info.contentLength()).toInt())
                }
            }

            override fun onStateChange(info: DownloadInfo, t: Throwable?) {
                when (info.state) {
                    TaskInfo.State.COMPLETED -> {
                        // A missing expected MD5 counts as a failed check, so a package without
                        // apkMd5 is deleted and never installed.
                        if (upgradeInfo.apkMd5 == null || upgradeInfo.apkMd5 != Md5Utils.getFileMd5(
                                apkFile
                            )
                        ) {
                            apkFile.delete()
                            callback.onFail("文件完整性校验失败")
                            return
                        }
                        installHelper.install(apkFile)
                    }
                    TaskInfo.State.ERROR,
                    TaskInfo.State.CANCEL -> {
                        apkFile.delete()
                        // The message is the throwable's message, else its class name when it has
                        // none, else the generic text when there is no throwable.
                        callback.onFail(t?.message ?: if (t == null) "下载失败" else t.javaClass.name)
                    }
                    else -> {
                    }
                }
            }
        }).start()
    }

    fun hasNew(): Boolean {
        // A null versionCode counts as 0, so with an installed code of 0 or more it is never
        // newer; e.g. 12 against installed 11 returns true.
        return upgradeInfo.packageName == activity.packageName && (upgradeInfo.versionCode ?: 0) > AppUtils.getVersionCode()
    }

    fun onActivityResult(requestCode: Int) {
        installHelper.onActivityResult(requestCode)
    }

    /**
     * Progress is reported as 0 to 100; there is no success callback, and success shows only as
     * the install starting.
     */
    interface DownloadCallback {
        fun onProgress(progress: Int)
        fun onFail(msg: String)
    }
}
