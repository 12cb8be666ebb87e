// Stands in for the RequestConfig of the com.github.jalvovia HTTP library (not served by any
// registry): the per-request timeout in seconds and the headers.
package com.github.jalvovia

class RequestConfig {
    var timeout: Int = 20
    var headers: Map<String, String>? = null
}
