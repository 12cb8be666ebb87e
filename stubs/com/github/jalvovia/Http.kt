// Stands in for com.github.jalvovia.Http of the HTTP library (not served by any registry): the
// entry to the file downloader, handing on to OkHttp.
package com.github.jalvovia

import com.github.jalvovia.download.Downloader

object Http {
    @JvmStatic
    fun downloader(): Downloader = Downloader()
}
