package xyz.talvenor.shakeshare.ui.dialog

import android.app.Activity

import g0.LoadDialog

import org.nordaren.easyads.LoadingMask

/**
 * Adapts LoadDialog to the LoadingMask interface by delegating show and dismiss.
 */
class LoadingDialog(activity: Activity) : LoadingMask {
    private val loadDialog = LoadDialog(activity)
    override fun dismiss() {
        loadDialog.dismiss()
    }

    override fun show() {
        loadDialog.show()
    }
}
