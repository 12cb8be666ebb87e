// Stands in for com.github.jalvovia.exception.ConvertException of the HTTP library (not served by
// any registry): a response body that could not be converted.
package com.github.jalvovia.exception

class ConvertException : Exception {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable) : super(message, cause)
}
