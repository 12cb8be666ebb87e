/*
 * Lets the ad library show and dismiss an ActivityDialogHelper through its AdDialog interface.
 */
package app.dialog

import android.app.Activity
import org.nordaren.easyads.AdDialog

class EasyAdsDialogWrapper(activity: Activity) : AdDialog {
    private val dialog = ActivityDialogHelper(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
