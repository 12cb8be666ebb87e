package galbedex.lib.net.callback

/**
 * Told when a request has finished, whatever its result.
 */
fun interface Callback {
    fun onComplete()
}
