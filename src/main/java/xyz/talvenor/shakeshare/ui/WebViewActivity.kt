/*
 * Hosts one in-app web page whose address comes from the "url" extra, and finishes at once when
 * that extra is missing or empty. onCreate sets up the WebView through initWebView, loads the home
 * address and wires the title-bar buttons. The page client and the popup client both write
 * currentUrl. onBackPressed compares currentUrl with homeUrl to decide between leaving the screen
 * and stepping back through the web history.
 */
package xyz.talvenor.shakeshare.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import galbedex.lib.ui.BaseSimpleBindingActivity
import xyz.talvenor.shakeshare.R
import xyz.talvenor.shakeshare.databinding.WebViewActivityBinding

class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {
    private var homeUrl = ""
    /**
     * Holds the last address that was navigated to or finished loading. Only an exact string match
     * with homeUrl makes the back key leave the screen.
     */
    private var currentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeUrl = intent.getStringExtra("url") ?: ""
        if (TextUtils.isEmpty(homeUrl)) {
            finish()
            return
        }
        currentUrl = homeUrl
        binding.titleBar.tvTitle.text = intent.getStringExtra("title")
        // The two clients are property initializers, so they already exist when onCreate runs even
        // though they are declared below it.
        initWebView(binding.webView, webViewClient, chromeClient)
        binding.webView.loadUrl(homeUrl)
        // The title-bar back icon finishes outright and skips the web-history handling in
        // onBackPressed.
        binding.titleBar.ivBack.setOnClickListener { onBackButtonClick(this) }
        if (intent.getBooleanExtra("can_open_in_browser", false)) {
            binding.titleBar.ivOpenInBrowser.visibility = View.VISIBLE
            binding.titleBar.ivOpenInBrowser.setOnClickListener {
                onOpenInBrowserClick(this)
            }
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Keeps links inside this WebView: it records the address, loads it here and returns true
        // so the WebView does not load it by itself.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            currentUrl = request?.url.toString()
            // Calls the base-class string variant, not the override above, so this path only
            // records the address and returns the base class's answer.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // 根据是否能返回，设置标题
            if (view != null && view.canGoBack()) {
                binding.titleBar.tvTitle.text = view.title
            } else if (url == homeUrl) {
                intent.getStringExtra("title").let {
                    binding.titleBar.tvTitle.text = it
                }
            }
            // Takes the finished address, which can differ from the one shouldOverrideUrlLoading
            // recorded.
            currentUrl = url ?: ""
        }
    }
    private val chromeClient = ChromeClient(this)

    private class ChromeClient(private val activity: WebViewActivity) : WebChromeClient() {

        // Reached for new-window requests because initWebView enables multiple windows. The popup
        // view is never added to the layout; its client only forwards navigations into the main
        // WebView.
        override fun onCreateWindow(webView: WebView?, isDialog: Boolean, isUserGesture: Boolean, message: Message?): Boolean {
            val popupWebView = WebView(activity)
            popupWebView.webViewClient = PopupWebViewClient(activity)
            (message!!.obj as WebView.WebViewTransport).webView = popupWebView
            // Sending the message hands popupWebView back to the engine; without it the new window
            // never receives content.
            message.sendToTarget()
            return true
        }

        private class PopupWebViewClient(private val activity: WebViewActivity) : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // Updates currentUrl so the back logic sees the page that the popup forwarded.
                activity.currentUrl = url
                activity.binding.webView.loadUrl(url)
                return true
            }
        }

        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            if (newProgress >= 100) {
                // Hides the bar one second after loading reaches 100 percent. The runnable is
                // posted on the main WebView.
                activity.binding.webView.postDelayed({ hideProgressBar(activity) }, 1000)
            }
        }

        private fun hideProgressBar(activity: WebViewActivity) {
            activity.binding.progressBar.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.web_view_activity

    override fun onBackPressed() {
        // Example: homeUrl "A", and the user follows a link to "B". Back returns to "A" through
        // history, and once currentUrl is "A" again the next back leaves.
        if (currentUrl == homeUrl) {
            super.onBackPressed()
        } else {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                // Without history the home page is loaded again, and currentUrl is reset first so
                // the next back leaves the screen.
                currentUrl = homeUrl
                binding.webView.loadUrl(homeUrl)
            }
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        private fun onBackButtonClick(activity: WebViewActivity) {
            activity.finish()
        }

        private fun onOpenInBrowserClick(activity: WebViewActivity) {
            // Opens homeUrl, not currentUrl, in whatever app handles ACTION_VIEW.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.homeUrl)))
        }

        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = false
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.setSupportZoom(true)
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Lets ChromeClient.onCreateWindow be called for pages that open new windows.
            webView.settings.setSupportMultipleWindows(true)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }
}
