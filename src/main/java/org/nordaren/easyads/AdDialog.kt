package org.nordaren.easyads

/**
 * The loading dialog an ad request shows while it loads.
 */
interface AdDialog {
    fun show()

    fun dismiss()
}
