/*
 * Base for ad providers that keeps a three-valued init state and a thread-safe map of load counts
 * keyed by string.
 */
package org.nordaren.easyads.base

import java.util.concurrent.ConcurrentHashMap

abstract class BaseAdProvider : AdProvider {

    companion object {

        // 初始化状态：未初始化
        const val INIT_STATE_UNDONE = -1

        // 初始化状态：失败
        const val INIT_STATE_FAILED = 0

        // 初始化状态：成功
        const val INIT_STATE_SUCCESS = 1

    }

    // 初始化状态
    private var initState = INIT_STATE_UNDONE

    private val loadCounts = ConcurrentHashMap<String, Int>()

    protected fun getInitState() = initState

    /**
     * Returns the live map itself, so changes made by callers alter the provider's counts.
     */
    fun getLoadCounts() = loadCounts

    protected fun setInitState(initState: Int) {
        this.initState = initState
    }

    override fun isInitSuccess(): Boolean {
        return initState == INIT_STATE_SUCCESS
    }

    /**
     * This is true after either outcome: with state 0 (failed) it returns true while isInitSuccess
     * returns false.
     */
    override fun isInitialized(): Boolean {
        return initState != INIT_STATE_UNDONE
    }

}
