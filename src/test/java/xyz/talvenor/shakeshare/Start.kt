/*
 * Runs the app's launcher activity once under Robolectric against a local ApiServer and reports
 * what is on screen. The launcher is looked up through the package manager from the manifest
 * rather than named in code. The main looper is then run before the screen is read, so network
 * callbacks and dialogs can arrive. A showing dialog takes the place of the activity as the view
 * that is saved, and the activity's texts are printed first. The server is stopped in finally even
 * when a step throws.
 */
package xyz.talvenor.shakeshare

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.ApiServer
import xyz.talvenor.shakeshare.TestUi.shownDialog
import xyz.talvenor.shakeshare.TestUi.texts
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README): boots the manifest's launcher activity in Robolectric, the host,
 * with the server stand-in listening on localhost and the app's server setting pointing at it.
 * It prints the texts of what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val server = ApiServer.start()
        System.setProperty("server.url", server.url)
        try {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("xyz.talvenor.shakeshare")
            // This takes the first activity in the package that matches MAIN with LAUNCHER. first
            // throws if none is declared.
            val component = org.robolectric.RuntimeEnvironment.getApplication().packageManager
                .queryIntentActivities(launcher, 0).first().activityInfo
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.name) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, launcher.setClassName(component.packageName, component.name)).setup().get()
            // Fifty rounds of idling with 20 ms real sleeps give about a second for background
            // work to post its results to the main thread.
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            val dialog = shownDialog()
            val root = dialog?.window?.decorView ?: activity.window.decorView
            println("Screen: ${activity.javaClass.simpleName}" + (dialog?.let { " with ${it.javaClass.simpleName}" } ?: ""))
            if (dialog != null) texts(activity.window.decorView).forEach { println("  $it") }
            texts(root).forEach { println("  $it") }
            save(root, File("target/screen.png"))
            println("Saved target/screen.png")
        } finally {
            server.stop()
        }
    }

    private fun save(v: View, file: File) {
        // coerceAtLeast(1) keeps createBitmap from getting a zero width or height, which it
        // rejects, when the view has no size.
        val bmp = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
