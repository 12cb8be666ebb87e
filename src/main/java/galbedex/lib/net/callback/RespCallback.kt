package galbedex.lib.net.callback

/**
 * Reports the outcome of a request that returns no data.
 */
fun interface RespCallback {

    fun onResponse(success: Boolean, code: Int, msg: String)
}
