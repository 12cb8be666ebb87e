/*
 * Drives the custom vibration-mode screens under Robolectric: the mode list, the item editor it
 * opens, and the database behind both. addMode follows one new mode from the name dialog through
 * item entry, preview and save, back to the list. modeList seeds modes straight through
 * DataSourceRegistry, then plays, renames, deletes, reopens and clears them on the list. The
 * helpers share one pattern: act on a view, then run the paused main looper so posted work and
 * layout happen before the next check. The @Before step resets the registry's statics, so each
 * test starts with an empty database.
 */
package xyz.talvenor.shakeshare.ui.custom

import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xyz.talvenor.shakeshare.TestUi.views
import xyz.talvenor.shakeshare.TestUi.waitFor
import xyz.talvenor.shakeshare.data.DataSourceRegistry
import xyz.talvenor.shakeshare.data.entity.CustomMode
import xyz.talvenor.shakeshare.data.entity.CustomModeItem
import xyz.talvenor.shakeshare.databinding.VibrateItemBinding
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CustomModeTest {
    /**
     * This is a getter, not a stored value. Each read looks up the Vibrator of the current
     * application and wraps it in its shadow, so checks see the vibrations started in this test.
     */
    private val vibrator get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java))

    /** The names the list shows. */
    private fun names(activity: CustomModeActivity): List<String> =
        views(activity.binding.recyclerView).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Only rows the recycler view has laid out as children are searched, in child order. It
     * returns the first whose view tree holds a TextView with exactly this text; first throws
     * NoSuchElementException when no such row is laid out.
     */
    private fun row(activity: CustomModeActivity, name: String): View =
        activity.binding.recyclerView.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> views(r).any { it is TextView && it.text.toString() == name } } }

    /** A tap, then a frame so the list lays out its rows again. */
    private fun tap(v: View, long: Boolean = false) {
        if (long) v.performLongClick() else v.performClick()
        // Advancing the main looper's clock by 50 ms runs the click's posted work and the layout
        // pass, so a following row lookup sees the updated list.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Casts the most recently created dialog, so it throws ClassCastException unless the last
     * action showed an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun chooseItem(i: Int) {
        // Clicks entry i of the dialog's list (position i, id i) with no row view. Idling
        // afterwards lets the follow-up, such as the next dialog, show before the caller goes on.
        dialog().listView.performItemClick(null, i, i.toLong())
        shadowOf(getMainLooper()).idle()
    }

    /** DataSourceRegistry keeps the first app's database in statics; each test runs in a new app. */
    @Before
    fun freshDatabase() {
        // Clearing these three statics makes the registry open a fresh database for this test's
        // application. getDeclaredField throws NoSuchFieldException if a name no longer matches a
        // field.
        for (name in listOf("database", "customModeDataSource", "customModeItemDataSource")) {
            DataSourceRegistry::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Types [text] into the latest name dialog and presses 确定. */
    private fun enterName(text: String) {
        // single() needs exactly one EditText in the latest dialog's view tree. dialog() is looked
        // up again on each call, so a re-shown dialog is the one used.
        views(dialog().window!!.decorView).filterIsInstance<EditText>().single().setText(text)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun addMode() {
        val list = Robolectric.buildActivity(CustomModeActivity::class.java).setup().get()
        list.binding.addButton.performClick()
        // An empty name is refused with a toast, and the next call still finds a name dialog to
        // type into.
        enterName("")
        assertEquals("模式名称不能为空", ShadowToast.getTextOfLatestToast())
        enterName("晨跑")
        // nextStartedActivity removes the intent from the application's queue. It carries the
        // typed name and is reused unchanged to build the editor screen.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("晨跑", intent.getStringExtra("name"))

        val add = Robolectric.buildActivity(AddCustomModeItemActivity::class.java, intent).setup().get()
        val b = add.binding
        assertEquals("晨跑", b.tvTitle.text.toString())
        // Destructuring takes the first two EditTexts in view-tree order under addLayout: first
        // the duration field, then the interval field.
        val (duration, interval) = views(b.addLayout).filterIsInstance<EditText>()
        // nothing is stored before an item is added
        b.tvSave.performClick()
        assertEquals("请先添加震动项", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        b.ivAdd.performClick()
        assertEquals("时长或间隔不能为空", ShadowToast.getTextOfLatestToast())
        // Rows appear in the order added: 300/200 first, 500/100 second.
        duration.setText("300"); interval.setText("200"); b.ivAdd.performClick()
        duration.setText("500"); interval.setText("100"); b.ivAdd.performClick()
        // The list updates after a delay; waitFor polls until both rows are laid out, which the
        // delete-icon lookup on the first child needs.
        waitFor { b.recyclerView.childCount == 2 }
        // remove the first row: 500/100 stays
        DataBindingUtil.getBinding<VibrateItemBinding>(b.recyclerView.getChildAt(0))!!.deleteIcon.performClick()
        waitFor { b.recyclerView.childCount == 1 }
        assertEquals(listOf(500L to 100L), add.viewModel.items.value!!.map { it.duration to it.interval })

        // preview on this phone, then stop it
        b.tvVibrate.performClick()
        // The first tap on the preview control starts this device's vibrator; the second tap
        // cancels it, which the shadow records as isCancelled.
        assertTrue(vibrator.isVibrating)
        b.tvVibrate.performClick()
        assertTrue(vibrator.isCancelled)

        b.tvSave.performClick()
        waitFor { add.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // stored with its items, and listed (the early save stored no mode)
        waitFor { list.viewModel.items.value?.singleOrNull()?.items?.map { it.duration to it.interval } == listOf(500L to 100L) }
        waitFor { names(list) == listOf("晨跑") }
    }

    @Test
    fun modeList() {
        // runBlocking makes the seeding finish before the screen is built, so the first list load
        // already sees all four modes.
        runBlocking {
            listOf("A", "B", "C").forEachIndexed { i, name ->
                DataSourceRegistry.getCustomModeDataSource().add(CustomMode().apply { id = i + 1; sortNo = i; this.name = name })
                // Ids are given explicitly: A, B and C get ids 1, 2, 3 and sortNo 0, 1, 2. Each
                // gets one 300/200 item tied to its id through modeId.
                DataSourceRegistry.getCustomModeItemDataSource().save(listOf(CustomModeItem().apply { modeId = i + 1; duration = 300; interval = 200 }))
            }
            // A save whose insert aborts (two rows with one id) keeps the mode's old items.
            val items = DataSourceRegistry.getCustomModeItemDataSource()
            // runCatching absorbs the failed insert, so the stored state can be checked
            // afterwards.
            runCatching { items.save(List(2) { CustomModeItem().apply { id = 99; modeId = 1; duration = 500; interval = 100 } }) }
            assertEquals(listOf(300L), items.selectByModeId(1).map { it.duration })
            // A mode left without items
            DataSourceRegistry.getCustomModeDataSource().add(CustomMode().apply { id = 4; sortNo = 3; name = "D" })
        }
        // These are vars because the screen is closed and rebuilt later in this test. The statics
        // were reset only in @Before, so the rebuilt screen reads the same database.
        var controller = Robolectric.buildActivity(CustomModeActivity::class.java).setup()
        var activity = controller.get()
        waitFor { names(activity).containsAll(listOf("A", "B", "C", "D")) }

        // a mode without items has nothing to play
        tap(row(activity, "D"))
        assertFalse(vibrator.isVibrating)

        // tap plays the mode's pattern, a second tap stops it
        tap(row(activity, "A"))
        assertTrue(vibrator.isVibrating)
        assertTrue(activity.viewModel.items.value!!.first { it.mode!!.name == "A" }.vibrating)
        tap(row(activity, "A"))
        assertTrue(vibrator.isCancelled)

        // rename B
        tap(row(activity, "B"), true)
        // Entry 1 of the long-press menu opens the rename dialog. As with adding, an empty name is
        // refused before B2 is accepted.
        chooseItem(1)
        enterName("")
        assertEquals("模式名称不能为空", ShadowToast.getTextOfLatestToast())
        enterName("B2")
        waitFor { names(activity).contains("B2") }

        // manage: A is checked by the long press, C by a tap; delete both
        tap(row(activity, "A"), true)
        // Entry 0 enters manage mode with the long-pressed row already checked and shows the
        // delete button. In that mode a plain tap on C checks it instead of playing it.
        chooseItem(0)
        assertEquals(View.VISIBLE, activity.binding.deleteButton.visibility)
        tap(row(activity, "C"))
        activity.binding.deleteButton.performClick()
        // The confirm dialog is searched for a TextView reading 确定 rather than through getButton,
        // so this does not depend on it being an AlertDialog.
        views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == "确定" }.performClick()
        // B2 stays ahead of D, matching their sortNo values 1 and 3.
        waitFor { activity.viewModel.items.value!!.map { it.mode!!.name } == listOf("B2", "D") }
        activity.binding.exitManageButton.performClick()
        shadowOf(getMainLooper()).idle()
        assertFalse(activity.viewModel.selectMode.value!!)

        // the data stays after the screen is reopened
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(CustomModeActivity::class.java).setup()
        activity = controller.get()
        waitFor { names(activity) == listOf("B2", "D") }

        // clear the list
        activity.binding.addButton.performClick()
        // With modes listed, the add button shows a choice list. Entry 1 leads to a confirm dialog
        // whose positive button removes every mode.
        chooseItem(1)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.viewModel.items.value!!.isEmpty() }
    }
}
