package xyz.talvenor.shakeshare

import android.app.Dialog
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Helpers the Robolectric tests share: waiting on the main looper (where network callbacks and
 * UI work arrive), the screens the app starts, the dialogs it shows and the texts the user reads.
 */
object TestUi {
    val app get() = RuntimeEnvironment.getApplication() as MyApplication

    /** Lets the main looper run, 20 ms at a time, until the condition holds; fails after [ms]. */
    fun waitFor(ms: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        assertTrue("timed out", condition())
    }

    /** The next screen the app has started so far, if any, taken off the list. */
    fun nextStarted(): Intent? {
        shadowOf(getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    /** Waits for the next screen the app starts and takes it off the list. */
    fun awaitStarted(): Intent {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** The dialog on top, if one is showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The showing dialog that shows this text, if any. */
    fun dialogWith(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) }

    /** The view and all views under it. */
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The visible texts under a view, as the user reads them. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first text view under [root] showing [text], if any. */
    fun find(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.text.toString() == text }

    /** Clicks the row or button showing [text] (the row is the clickable parent of the text). */
    fun click(root: View, text: String) {
        var v: View? = find(root, text)!!
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        shadowOf(getMainLooper()).idle()
    }
}
