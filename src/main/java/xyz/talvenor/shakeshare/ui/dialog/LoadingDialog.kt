package xyz.talvenor.shakeshare.ui.dialog

import android.app.Activity

import app.dialog.ActivityDialogHelper

import org.nordaren.easyads.LoadingMask

/**
 * Adapts ActivityDialogHelper to the LoadingMask interface by delegating show and dismiss.
 */
class LoadingDialog(activity: Activity) : LoadingMask {
    private val loadDialog = ActivityDialogHelper(activity)
    override fun dismiss() {
        loadDialog.dismiss()
    }

    override fun show() {
        loadDialog.show()
    }
}
