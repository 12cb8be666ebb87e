/*
 * Downloads an upgrade APK into the external cache directory and installs it with an ApkInstaller
 * that is bound to that file when the helper is built. download reuses a cached file whose MD5
 * matches, otherwise starts a download worker whose listener reports percent progress, verifies
 * the MD5 on completion and installs, or deletes the file and reports failure on error or cancel.
 * cancelDownload stops the worker from the latest download.
 */
package galbedex.lib.helper

import androidx.activity.ComponentActivity
import androidx.annotation.Keep

import com.github.commons.helper.ApkInstaller
import com.github.commons.util.Md5Utils
import com.github.jalvovia.Http
import com.github.jalvovia.TaskInfo
import com.github.jalvovia.download.DownloadInfo
import com.github.jalvovia.download.DownloadListener
import com.github.jalvovia.download.DownloadWorker

import java.io.File

import galbedex.lib.entity.UpgradeInfo
import galbedex.lib.utils.AppUtils

@Keep
class UpgradeHelper2(private val activity: ComponentActivity, val upgradeInfo: UpgradeInfo) {

    /**
     * Assigned only when the cache directory exists; installHelper is non-null exactly in that
     * case, which download relies on before touching this file.
     */
    private lateinit var apkFile: File
    private var installHelper: ApkInstaller? = null
    private var worker: DownloadWorker<DownloadInfo>? = null

    init {
        activity.externalCacheDir?.absolutePath?.let {
            apkFile = File(it, "${upgradeInfo.apkMd5}.apk")
            installHelper = ApkInstaller(activity, apkFile)
        }
    }

    fun cancelDownload() {
        worker?.cancel()
    }

    fun download(callback: DownloadCallback) {
        // Returns silently, without calling the callback, when the cache directory was missing at
        // construction.
        val helper = installHelper ?: return

        // Reuse needs a known expected MD5 equal to the cached file's digest; it then reports 100
        // and installs directly.
        if (apkFile.exists() && upgradeInfo.apkMd5 != null && upgradeInfo.apkMd5 == Md5Utils.getFileMd5(apkFile)) {
            callback.onProgress(100)
            helper.install()
            return
        }

        apkFile.delete() // 不是有效的apk安装包，删除
        worker = Http.downloader().download(
            upgradeInfo.apkUrl!!,
            apkFile.absolutePath
        ).setListener(object : DownloadListener<DownloadInfo>() {
            override fun onProgress(info: DownloadInfo) {
                if (info.contentLength() > 0) {
                    // Multiplying first keeps integer precision, e.g. 300 of 1200 bytes gives 25;
                    // an unknown length reports nothing.
                    callback.onProgress((info.progress() * 100 / info.contentLength()).toInt())
                }
            }

            override fun onStateChange(info: DownloadInfo, t: Throwable?) {
                when (info.state) {
                    TaskInfo.State.COMPLETED -> {
                        // Without an expected MD5 the check fails, so such a package is always
                        // deleted rather than installed.
                        if (upgradeInfo.apkMd5 == null || upgradeInfo.apkMd5 != Md5Utils.getFileMd5(apkFile)) {
                            apkFile.delete()
                            callback.onFail("文件完整性校验失败")
                            return
                        }
                        helper.install()
                    }
                    TaskInfo.State.ERROR,
                    TaskInfo.State.CANCEL -> {
                        apkFile.delete()
                        // Uses the throwable's message, then its class name, then the generic text
                        // when no throwable was given.
                        callback.onFail(t?.message ?: if (t == null) "下载失败" else t.javaClass.name)
                    }
                    else -> {
                    }
                }
            }
        }).start()
    }

    fun hasNew(): Boolean {
        // A null versionCode is treated as 0, so it only counts as newer than a negative installed
        // code.
        return upgradeInfo.packageName == activity.packageName && (upgradeInfo.versionCode ?: 0) > AppUtils.getVersionCode()
    }

    interface DownloadCallback {
        fun onProgress(progress: Int)
        fun onFail(msg: String)
    }
}
