/*
 * Drives ConfirmDialog and ActivityDialogHelper inside a Robolectric activity. The main looper is
 * idled after each show, click or dismiss, so queued UI work runs before the dialog state is
 * checked. Shown strings are gathered from the dialog's decor view with the texts helper, and
 * assertions on them print the whole list when they fail.
 */
package galbedex.lib

import android.app.Activity
import android.os.Looper
import android.view.View
import app.dialog.ActivityDialogHelper
import app.dialog.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import xyz.talvenor.shakeshare.AppResources
import xyz.talvenor.shakeshare.TestUi.texts

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * setup() takes the activity through create, start and resume, so dialogs have a window to
     * attach to.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun confirmDialogShowsItsTextsAndClosesAfterTheButtonsListener() {
        var clicked = ""
        val dialog = ConfirmDialog(activity).setTitleText("提示").setContentText("确定要删除吗？")
            .setPositiveButton("确定") { clicked = "positive" }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // getLatestDialog returns the most recently shown platform dialog, which is inspected here
        // through its window.
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        val texts = texts(shown.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("提示", "确定要删除吗？", "确定")))
        // No negative button was set, so it stays hidden.
        assertEquals(View.GONE, shown.findViewById<View>(AppResources.IdRes.tvNegative).visibility)

        // performClick runs the positive listener, and the checks below show that the listener ran
        // and that the dialog has closed.
        shown.findViewById<View>(AppResources.IdRes.tvPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("positive", clicked)
        assertFalse(dialog.isShowing())
    }

    @Test
    fun loadingDialogShowsItsTextUntilDismissed() {
        val helper = ActivityDialogHelper(activity)
        helper.setText("提交中...")
        helper.show()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        assertTrue(texts(shown.window!!.decorView).contains("提交中..."))
        // The user cannot cancel it; only the page closes it.
        shown.onBackPressed()
        assertTrue(shown.isShowing)

        // setMessage changes the text of the dialog that is already showing, with no new show
        // call.
        helper.setMessage("加载中...")
        assertTrue(texts(shown.window!!.decorView).contains("加载中..."))
        helper.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shown.isShowing)
    }
}
