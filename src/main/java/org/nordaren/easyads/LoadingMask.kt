package org.nordaren.easyads

/**
 * What covers the screen while a reward video loads.
 */
interface LoadingMask {
    fun show()

    fun dismiss()
}
