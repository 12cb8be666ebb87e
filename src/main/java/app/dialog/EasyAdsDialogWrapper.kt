package app.dialog

import android.app.Activity
import org.nordaren.easyads.k_2

/**
 * Forwards show and dismiss to an ActivityDialogHelper for the given activity.
 */
class EasyAdsDialogWrapper(activity: Activity) : k_2 {
    private val dialog = ActivityDialogHelper(activity)

    override fun dismiss() {
        dialog.f()
    }

    override fun show() {
        dialog.K()
    }
}
