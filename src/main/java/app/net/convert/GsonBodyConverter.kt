/*
 * Parses a response body as JSON into valueType with the shared Gson from MKMP. Any failure,
 * including a read error, is rethrown as ConvertException.
 */
package app.net.convert

import com.github.jalvovia.exception.ConvertException
import galbedex.lib.MKMP
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonBodyConverter<T>(private val valueType: Class<T>) : Converter<ResponseBody, T> {
    @Throws(ConvertException::class)
    override fun convert(value: ResponseBody): T? {
        try {
            return MKMP.getInstance().api().gson().fromJson(value.string(), valueType)
        } catch (e: Throwable) {
            throw ConvertException(e.message, e)
        }
    }
}
