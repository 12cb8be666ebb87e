package galbedex.lib.net.callback

/**
 * Turns the data part of a reply (JSON text, or a bare string or number) into T, which then goes
 * to callback.
 */
abstract class RespDataConverter<T>(val callback: RespDataCallback<in T>?) {
    abstract fun convert(json: String): T?
}
