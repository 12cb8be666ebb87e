/*
 * Opens WebViewActivity from an intent carrying url, title and can_open_in_browser. It checks the
 * title bar, loading, link handling, back behavior and the open-in-browser button through the
 * WebView's Robolectric shadow.
 */
package xyz.talvenor.shakeshare.ui.mine

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.talvenor.shakeshare.ui.WebViewActivity

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private fun open(url: String?, browser: Boolean) = Robolectric.buildActivity(
        WebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", url).putExtra("title", "隐私政策").putExtra("can_open_in_browser", browser)
    ).setup().get()

    @Test
    fun webPage() {
        val home = "https://example.com/policy"
        val activity = open(home, true)
        val webView = activity.binding.webView
        val titleBar = activity.binding.titleBar
        assertEquals("隐私政策", titleBar.tvTitle.text.toString())
        assertEquals(home, shadowOf(webView).lastLoadedUrl)
        // a secure page loads nothing over plain http
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)

        // a link inside the page loads in the same view; back then walks the history, not out of the page
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://example.com/other")
        assertEquals("https://example.com/other", shadowOf(webView).lastLoadedUrl)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // Accepts either sign of stepping back: one goBack call, or the home URL loaded again.
        assertTrue(shadowOf(webView).goBackInvocations == 1 || shadowOf(webView).lastLoadedUrl == home)

        // the browser button opens the home page outside the app
        val browser = titleBar.ivOpenInBrowser
        assertEquals(View.VISIBLE, browser.visibility)
        browser.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // The browser intent carries the URL the screen was opened with, not the link followed
            // inside it.
            assertEquals(home, it.dataString)
        }
        titleBar.ivBack.performClick()
        // Idles the main looper so any work the back click queued has run before the check.
        shadowOf(getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun browserButtonHiddenAndEmptyUrlCloses() {
        val activity = open("https://example.com/a", false)
        assertTrue(activity.binding.titleBar.ivOpenInBrowser.visibility != View.VISIBLE)
        // An empty url finishes the screen during setup.
        assertTrue(open("", true).isFinishing)
    }
}
