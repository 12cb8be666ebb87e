package galbedex.lib.net.callback

/**
 * Like RespCallback plus data, which is nullable even on success.
 */
fun interface RespDataCallback<T> {

    fun onResponse(success: Boolean, code: Int, msg: String, data: T?)
}
