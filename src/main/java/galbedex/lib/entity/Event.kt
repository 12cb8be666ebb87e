package galbedex.lib.entity

/**
 * A value handed out once through LiveData: observers that use EventObserver see it only the
 * first time.
 */
open class Event<out T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
