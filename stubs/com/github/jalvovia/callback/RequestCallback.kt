// Stands in for the response callbacks of the com.github.jalvovia HTTP library (not served by any
// registry). HttpRequest.enqueue takes a RequestCallback and answers through the sub-interface the
// caller implements, on the main thread.
package com.github.jalvovia.callback

import okhttp3.ResponseBody
import retrofit2.Response

interface RequestCallback<T> {
    /** The request failed before a response arrived (network error, timeout). */
    fun onError(t: Throwable)
}

/**
 * successBody is the converted body of a 2xx response (null when conversion failed); errorBody is
 * the raw body of any other response.
 */
interface ResponseCallback<T> : RequestCallback<T> {
    fun onResponse(response: Response<ResponseBody>, successBody: T?, errorBody: ResponseBody?)
}

/**
 * Like ResponseCallback, but the body of a non-2xx response is converted too.
 */
interface ApiCallback<T> : RequestCallback<T> {
    fun onResponse(response: Response<ResponseBody>, successBody: T?, errorBody: T?)
}
