package xyz.talvenor.shakeshare.utils

import galbedex.lib.MKMP

object Util {
    /**
     * After a login the app config is fetched again (it can differ per user), then callback runs.
     */
    fun handleLoginSuccess(callback: () -> Unit) {
        MKMP.api().getAppConfig(true) {
            callback()
        }
    }
}
