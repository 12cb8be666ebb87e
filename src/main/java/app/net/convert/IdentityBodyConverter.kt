/*
 * Returns the raw ResponseBody unchanged, leaving reading and closing it to the caller.
 */
package app.net.convert

import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter

class IdentityBodyConverter : Converter<ResponseBody, ResponseBody> {
    @Throws(IOException::class)
    override fun convert(responseBody: ResponseBody): ResponseBody {
        return responseBody
    }
}
