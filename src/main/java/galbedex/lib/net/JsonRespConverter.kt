/*
 * Parses a response body into an instance of cls using the shared API Gson; a null body or any
 * parsing error is rethrown as a ConvertException, keeping the cause.
 */
package galbedex.lib.net

import com.github.jalvovia.exception.ConvertException

import galbedex.lib.MKMP

import okhttp3.ResponseBody

import retrofit2.Converter

class JsonRespConverter<T> constructor(private val cls: Class<T>) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody?): T? {
        value ?: throw ConvertException("ResponseBody is null")
        return try {
            MKMP.api().gson().fromJson(value.string(), cls)
        } catch (e: Throwable) {
            throw ConvertException(e.message, e)
        }
    }
}
