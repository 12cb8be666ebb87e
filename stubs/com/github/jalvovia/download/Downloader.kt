// Stands in for the downloader of the com.github.jalvovia HTTP library (not served by any
// registry): download(url, path).setListener(listener).start() fetches the file with OkHttp on a
// background thread; the listener hears progress and state changes on the main thread.
package com.github.jalvovia.download

import android.os.Handler
import android.os.Looper
import com.github.jalvovia.TaskInfo
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

class Downloader {
    fun download(url: String, savePath: String): DownloadRequest = DownloadRequest(DownloadInfo(url, savePath))
}

class DownloadRequest internal constructor(private val info: DownloadInfo) {
    private var listener: DownloadListener<DownloadInfo>? = null

    fun setListener(listener: DownloadListener<DownloadInfo>): DownloadRequest = apply { this.listener = listener }

    fun start(): DownloadWorker<DownloadInfo> = DownloadWorker<DownloadInfo>(info, listener).also { it.start() }
}

/**
 * The file being downloaded: its address, where it is saved and how much has arrived.
 */
class DownloadInfo(val url: String, val savePath: String) : TaskInfo() {
    @Volatile
    internal var length = -1L

    @Volatile
    internal var done = 0L

    fun contentLength(): Long = length

    fun progress(): Long = done
}

abstract class DownloadListener<T : TaskInfo> {
    open fun onProgress(info: T) {}

    abstract fun onStateChange(info: T, t: Throwable?)
}

class DownloadWorker<T : TaskInfo> internal constructor(
    private val info: DownloadInfo,
    private val listener: DownloadListener<DownloadInfo>?
) {
    private val main = Handler(Looper.getMainLooper())
    private var call: Call? = null

    internal fun start() {
        val c = CLIENT.newCall(Request.Builder().url(info.url).build())
        call = c
        change(TaskInfo.State.START, null)
        Thread {
            try {
                c.execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw IOException("http status = ${response.code}")
                    info.length = body.contentLength()
                    File(info.savePath).outputStream().use { out ->
                        val input = body.byteStream()
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            info.done += n
                            main.post {
                                info.state = TaskInfo.State.ONGOING
                                listener?.onProgress(info)
                            }
                        }
                    }
                }
                change(TaskInfo.State.COMPLETED, null)
            } catch (e: Throwable) {
                change(if (c.isCanceled()) TaskInfo.State.CANCEL else TaskInfo.State.ERROR, e)
            }
        }.start()
    }

    private fun change(state: TaskInfo.State, t: Throwable?) {
        // The state is set when the listener hears it, so it reads the state of this change.
        main.post {
            info.state = state
            listener?.onStateChange(info, t)
        }
    }

    fun cancel() {
        call?.cancel()
    }

    companion object {
        private val CLIENT = OkHttpClient()
    }
}
