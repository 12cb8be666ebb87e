package org.nordaren.easyads.base

/**
 * An ad the easyads framework has handed to a screen: the screen shows it once it is ready and
 * releases it when done.
 */
interface AdLifecycle {
    /**
     * 广告是否已可展示
     */
    val isReady: Boolean

    fun show()

    fun destroy()
}
