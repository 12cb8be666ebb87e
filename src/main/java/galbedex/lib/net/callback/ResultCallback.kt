package galbedex.lib.net.callback

/**
 * Reports only whether an operation succeeded, with no code or message.
 */
fun interface ResultCallback {
    fun onResult(success: Boolean)
}
