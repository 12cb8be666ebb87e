/*
 * Shows an update prompt built from the helper's UpdateInfo and runs the download when the user
 * taps update. Non-pgyer_web sources, or an APK the helper already has, go straight to
 * AppUpdateHelper.download. For pgyer_web the dialog loads a page in its WebView and steps it on a
 * main-thread handler: each finished load sends the body HTML through the contentProvider bridge,
 * a delayed check then runs the configured scripts or reloads, and the download listener hands the
 * found URL to the helper. A timeout falls back to PgyerDownloader, and cancel, failure or timeout
 * end in callExitApp for forced updates or callNavigate otherwise, after which the callback is
 * cleared.
 */
package galbedex.lib.ui.update

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.g_2
import cn.wandersnail.commons.util.j
import cn.wandersnail.commons.util.LogUtils
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.BaseDialog
import kotlin.jvm.internal.Ref
import galbedex.lib.MKMP
import galbedex.lib.databinding.BasemoduleAppUpdateDialogBinding
import galbedex.lib.entity.UpdateInfo
import galbedex.lib.helper.AppUpdateHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * timeoutMillis bounds the automatic web flow; binding defaults to inflating the layout from the
 * activity, and its root becomes the dialog content.
 */
class AppUpdateDialog(
    activity: AppCompatActivity,
    private val helper: AppUpdateHelper,
    callback: AppUpdateCallback,
    private val timeoutMillis: Long = 60 * 1000L,
    private val binding: BasemoduleAppUpdateDialogBinding = BasemoduleAppUpdateDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<AppUpdateDialog>(activity, binding.root) {
    /**
     * Read once at construction; when null, show() navigates on without showing and init wires no
     * buttons and no downloadCallback.
     */
    private val updateInfo = helper.provider.getUpdateInfo()
    /**
     * Nullable so each ending path can clear it and any later path calls nothing.
     */
    private var callback: AppUpdateCallback? = callback
    /**
     * Set by onPageFinished or requestPageContent; checkPageContent tests it with isDownloadUrl.
     */
    private var currentUrl = ""
    /**
     * HTML most recently delivered through the bridge.
     */
    private var pageContent = ""
    /**
     * All timed steps run on the main looper, so their WebView calls stay on the UI thread and
     * removeCallbacksAndMessages(null) can drop the whole flow at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val pgyerDownloader = PgyerDownloader(activity)
    /**
     * Assigned in init only when updateInfo is non-null, so every download path depends on init
     * having run with update info.
     */
    private lateinit var downloadCallback: AppUpdateHelper.DownloadCallback
    // 记录超时
    private var timedOut = false
    private val timeoutTask = Runnable {
        onTimeout()
    }
    private val pageRequestTask = Runnable {
        requestPageContent()
    }
    private val contentCheckTask = Runnable {
        checkPageContent()
    }
    /**
     * Never reset, so at most 10 reloads happen in the whole flow.
     */
    private var retryCount = 0
    /**
     * Reloads and reposts itself every 5 s until 10 reloads or a download starts; the bridge
     * removes it when content arrives, so it keeps going only while pages yield no content.
     */
    private val reloadTask = object : Runnable {
        override fun run() {
            if (retryCount < 10 && !downloadStarted) {
                scriptIndex = 0 // 重置脚本执行步骤
                retryCount++
                LogUtils.d("AppUpdateDialog", "重新加载：${retryCount}")
                binding.webView.reload()
                handler.postDelayed(this, 5000L)
            }
        }
    }
    private var downloadStarted = false
    // 进度条计时器，下载超时或取消时停止
    private var ticker: AbstractTimer? = null

    // 关键字组以;分隔，组内以,分隔，url包含某一组的全部关键字即视为下载链接
    private fun isDownloadUrl(url: String?): Boolean {
        // Example: keywords "a,b;c" — url ".../a/b" matches the first group, ".../c" the second,
        // ".../a" neither. A null url or null keyword string gives false; an empty group matches
        // any non-null url since contains("") is true.
        val urlKeywords = updateInfo!!.pgyerWebDownUrlKeywords?.split(";")

        if (urlKeywords != null) {
            for (keywords in urlKeywords) {
                val array = keywords.split(",")
                var b = true
                for (keyword in array) {
                    if (url == null || !url.contains(keyword)) {
                        b = false
                        break
                    }
                }
                if (b) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs timeoutMillis after the page load starts, or at once when there are no scripts; with a
     * pgyer_web URL the dialog stays up and hands over to the manual downloader, otherwise it
     * gives up.
     */
    private fun onTimeout() {
        timedOut = true
        if (updateInfo?.source == "pgyer_web") {
            if (!updateInfo.pgyerWebUrl.isNullOrBlank()) {
                startManualDownload(updateInfo)
                return
            }
        }
        onDownloadTimeout()
    }

    private var lastPageTime = 0L
    private var pageLoaded = false

    /**
     * Posted 2 s after progress reaches 100 as a backstop when onPageFinished has not marked the
     * page loaded; the 500 ms gap against lastPageTime, shared with onPageFinished, skips a second
     * injection requested under half a second after the last.
     */
    private fun requestPageContent() {
        if (!pageLoaded) {
            currentUrl = binding.webView.url ?: ""
            LogUtils.d("AppUpdateDialog", "onProgressChanged, progress = 100，url = $currentUrl")
            if (System.currentTimeMillis() - lastPageTime > 500L) {
                binding.webView.loadUrl("javascript:window.contentProvider.onPageContent(document.body.innerHTML);")
            }
            lastPageTime = System.currentTimeMillis()
            pageLoaded = true
        }
    }

    /**
     * Each tick adds one to the shared IntRef and shows it, stopping at 99 so the bar never reads
     * complete before the real download reports.
     */
    private class ProgressTicker(
        private val progress: Ref.IntRef,
        private val dialog: AppUpdateDialog
    ) : AbstractTimer(true) {
        override fun onTick() {
            if (progress.element < 99) {
                progress.element++
                dialog.binding.progressBar.progress = progress.element
            }
        }
    }

    /**
     * Swaps the update button for the progress bar; for pgyer_web with no APK present it starts
     * the ticker, splits the scripts on the full-width comma, arms the timeout and loads the page,
     * and WebView callbacks drive the rest.
     */
    private fun startDownload(updateInfo: UpdateInfo, ticker: AbstractTimer) {
        this.ticker = ticker
        binding.progressBar.visibility = View.VISIBLE
        binding.tvUpdate.visibility = View.INVISIBLE
        if (updateInfo.source == "pgyer_web" && !updateInfo.pgyerWebUrl.isNullOrBlank()) {
            if (helper.apkExists()) {
                helper.download(null, downloadCallback)
            } else {
                ticker.start(0, 500)
                jsScripts = updateInfo.pgyerWebInstallJs!!.split("，")
                handler.postDelayed(timeoutTask, timeoutMillis)
                binding.webView.loadUrl(updateInfo.pgyerWebUrl!!)
            }
        } else {
            helper.download(null, downloadCallback)
        }
    }

    /**
     * PgyerDownloader resolves the URL itself; on success the bar resets to 0 and the helper
     * downloads it, while a cancel there passes true so no postponement is set.
     */
    private fun startManualDownload(updateInfo: UpdateInfo) {
        pgyerDownloader.load(updateInfo.pgyerWebUrl!!, object : ManualDownPgyerAppCallback {
            override fun onCancel() {
                onDownloadCancelled(updateInfo, true)
            }

            override fun onDownloadUrl(url: String) {
                binding.progressBar.progress = 0
                helper.download(url, downloadCallback)
            }
        })
    }

    /**
     * Tears down in order: pending tasks, ticker, dialog, helper download, then tells the caller
     * to exit for a forced update or to navigate.
     */
    private fun onDownloadCancelled(updateInfo: UpdateInfo, cancelStartDialog: Boolean) {
        // The automatic web flow's pending tasks go too, so its timeout starts no manual download.
        handler.removeCallbacksAndMessages(null)
        ticker?.stop()
        dismiss()
        helper.cancelDownload()
        if (updateInfo.force == true) {
            callback?.callExitApp()
        } else {
            // True once the update button was tapped, so only a cancel from the first screen
            // postpones the next prompt.
            if (!cancelStartDialog) {
                // 十天后再提示
                helper.promptNextTime = g_2.u(System.currentTimeMillis()) + 864000000L
            }
            callback?.callNavigate()
        }
        callback = null
    }

    /**
     * Unlike cancel, it leaves the helper's download alone and skips the callback while the
     * activity is finishing or destroyed.
     */
    private fun onDownloadTimeout() {
        ToastUtils.showShort("下载超时")
        ticker?.stop()
        dismiss()
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (updateInfo?.force == true) {
                callback?.callExitApp()
            } else {
                callback?.callNavigate()
            }
        }
        callback = null
    }

    /**
     * Each entry goes to loadUrl as is; scriptIndex is the next one to run and reloadTask resets
     * it.
     */
    private var jsScripts: List<String>? = null
    private var scriptIndex = 0
    /**
     * Runs one script, then reposts itself 10 s later for the next. With three scripts they run at
     * 0, 10 and 20 s, and at 30 s the list is done and reloadTask is queued 1 s later; a null or
     * empty list fires the timeout now.
     */
    private val scriptTask = object : Runnable {
        override fun run() {
            if (downloadStarted) {
                return
            }
            if (jsScripts.isNullOrEmpty()) {
                handler.removeCallbacks(timeoutTask)
                handler.postDelayed(timeoutTask, 0L)
            } else {
                if (scriptIndex < jsScripts!!.size) {
                    val script = jsScripts!![scriptIndex]
                    LogUtils.d("AppUpdateDialog", "执行js脚本：$script")
                    binding.webView.loadUrl(script)
                    handler.postDelayed(this, 10 * 1000L)
                    scriptIndex++
                } else {
                    LogUtils.d("AppUpdateDialog", "js脚本执行完仍未开始下载")
                    handler.postDelayed(reloadTask, 1000L)
                }
            }
        }
    }

    /**
     * Runs 5 s after the latest content. Keyword present, URL not a download URL: scripts in 1 s.
     * Keyword on a download URL: reload in 5 s. No keyword, not a download URL: reload in 1 s. No
     * keyword on a download URL: nothing is scheduled, leaving the download listener or timeout to
     * finish.
     */
    private fun checkPageContent() {
        if (pageContent.contains(updateInfo!!.pgyerWebCanRunJsKeywords!!)) {
            LogUtils.d("AppUpdateDialog", "页内容包含脚本关键字")
            if (isDownloadUrl(currentUrl)) {
                handler.postDelayed(reloadTask, 5000L)
            } else {
                LogUtils.d("AppUpdateDialog", "当前url不是下载链接，url = $currentUrl")
                handler.postDelayed(scriptTask, 1000L)
            }
        } else {
            if (!isDownloadUrl(currentUrl)) {
                LogUtils.d("AppUpdateDialog", "网页内容不包含脚本关键字")
                handler.postDelayed(reloadTask, 1000L)
            }
        }
    }

    /**
     * JavaScript must be on for both the install scripts and the contentProvider bridge;
     * LOAD_NO_CACHE makes each reload fetch the page again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.settings.apply {
            // 启用 JavaScript
            javaScriptEnabled = true
            allowFileAccess = true // 启用文件访问
            allowFileAccessFromFileURLs = true // 允许从文件 URL 访问其他文件
            allowUniversalAccessFromFileURLs = true // 允许从文件 URL 访问其他资源
            cacheMode = WebSettings.LOAD_NO_CACHE
            // 支持缩放
            setSupportZoom(true)
            // 使用宽视口
            useWideViewPort = true
            // 设置此设置是否需要DOM存储API。
            domStorageEnabled = true
            // 缩小内容以适应屏幕宽度
            loadWithOverviewMode = true
            // 设置WebView是否应该使用它的内置缩放机制。
            builtInZoomControls = true
            // 不显示屏幕上的缩放控件
            displayZoomControls = false
            //是否允许通过js打开新的windows
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setSupportMultipleWindows(true)
        }
        // Exposed as window.contentProvider, the name the injected extraction script calls.
        binding.webView.addJavascriptInterface(PageContentBridge(), "contentProvider")
        binding.webView.webViewClient = object : WebViewClient() {
            // Loads every link in this WebView instead of leaving it, so the flow keeps following
            // redirects.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")
                return true // 在应用内打开链接
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request?.url.toString())
            }

            // Marks the page loaded so the later requestPageContent does nothing, and injects the
            // extraction unless one ran within 500 ms.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageLoaded = true
                currentUrl = url ?: ""
                LogUtils.d("AppUpdateDialog", "onPageFinished url = $url")
                if (System.currentTimeMillis() - lastPageTime > 500L) {
                    view?.loadUrl("javascript:window.contentProvider.onPageContent(document.body.innerHTML);")
                }
                lastPageTime = System.currentTimeMillis()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Lets the next progress-100 backstop request content for the new page.
                pageLoaded = false
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress >= 100) {
                    // Progress can reach 100 several times; removing first keeps one pending
                    // request, 2 s after the last.
                    handler.removeCallbacks(pageRequestTask)
                    handler.postDelayed(pageRequestTask, 2000L)
                }
            }
        }
        // Only the first download before the timeout goes to the helper; downloadStarted also
        // halts scriptTask and reloadTask.
        binding.webView.setDownloadListener { url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->
            LogUtils.d("AppUpdateDialog", "获取到下载链接 = $url")
            if (!timedOut) {
                if (!downloadStarted) {
                    helper.download(url, downloadCallback)
                }
                downloadStarted = true
            }
        }
    }

    /**
     * JavaScript interface methods run off the main thread, so this only sets a field and posts to
     * the handler; new content cancels a pending reload and check, so the check always sees the
     * latest page.
     */
    inner class PageContentBridge {
        @JavascriptInterface
        fun onPageContent(content: String?) {
            handler.removeCallbacks(reloadTask)
            handler.removeCallbacks(contentCheckTask)
            if (content.isNullOrBlank() || timedOut) {
                val msg = if (timedOut) "下载任务已超时，不再处理" else "提取的网页内容为空"
                LogUtils.e("AppUpdateDialog", "js接口onPageContent，$msg")
            } else {
                pageContent = content
                handler.postDelayed(contentCheckTask, 5 * 1000L)
            }
        }
    }

    /**
     * With no update info the dialog never appears and the caller navigates on.
     */
    override fun show(): AppUpdateDialog {
        if (updateInfo == null) {
            callback?.callNavigate()
            return this
        } else {
            return super.show()
        }
    }

    init {
        // 85% of screen width, e.g. 1080 px gives 918; not cancelable, so only tvCancel or a flow
        // outcome closes it.
        setSize((ScreenUtils.getScreenWidth() * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        updateInfo?.let {
            binding.tvVersion.text = "版本号：${it.versionName}"
            binding.tvSize.text = "包大小：${j.o(it.fileSize ?: 0L)}"
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
            binding.tvPublishTime.text = "发布时间：${format.format(it.publishTime ?: 0L)}"
            binding.tvNewFeature.text = it.newFeature
            // Captured by both click listeners; the update button sets it before any download path
            // starts.
            var cancelStartDialog = false
            binding.tvCancel.setOnClickListener { _ ->
                onDownloadCancelled(it, cancelStartDialog)
            }
            // Shared by the ticker and onProgress.
            val progress = Ref.IntRef()
            val ticker = ProgressTicker(progress, this)
            downloadCallback = object : AppUpdateHelper.DownloadCallback {
                override fun onStart() {
                    // A real download has begun: every pending web step, including the timeout, is
                    // dropped and the simulated progress freezes.
                    handler.removeCallbacksAndMessages(null)
                    ticker.stop()
                }

                override fun onCancel() {
                    handler.removeCallbacksAndMessages(null)
                    ticker.stop()
                    dismiss()
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        if (it.force == true) {
                            this@AppUpdateDialog.callback?.callExitApp()
                        } else {
                            this@AppUpdateDialog.callback?.callNavigate()
                        }
                    }
                    this@AppUpdateDialog.callback = null
                }

                override fun onFail(msg: String) {
                    handler.removeCallbacksAndMessages(null)
                    ticker.stop()
                    ToastUtils.showShort(msg)
                    dismiss()
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        if (it.force == true) {
                            this@AppUpdateDialog.callback?.callExitApp()
                        } else {
                            this@AppUpdateDialog.callback?.callNavigate()
                        }
                    }
                    this@AppUpdateDialog.callback = null
                }

                override fun onProgress(value: Int) {
                    // Only values above the simulated progress show, so the bar never drops back:
                    // with the ticker at 40, 25 is ignored and 55 is shown.
                    if (value > progress.element) {
                        binding.progressBar.progress = value
                    }
                }
            }
            setupWebView()
            binding.tvUpdate.setOnClickListener { _ ->
                cancelStartDialog = true
                // In debug mode with a web URL the user picks manual or automatic; otherwise the
                // automatic flow runs.
                if (MKMP.getInstance().isDebugMode() && !it.pgyerWebUrl.isNullOrBlank()) {
                    AlertDialog.Builder(activity).setItems(
                        arrayOf("手动下载", "自动下载"), DialogInterface.OnClickListener { _, which ->
                            if (which == 0) {
                                startManualDownload(it)
                            } else {
                                startDownload(it, ticker)
                            }
                        }).show()
                } else {
                    startDownload(it, ticker)
                }
            }
        }
    }
}
