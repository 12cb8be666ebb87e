// Stand-in for com.github.commons.util.Md5Utils (renamed twin of wandersnail commons, not served by any registry):
// MD5 of a file's bytes as lower-case hex, or null when the file cannot be read.
package com.github.commons.util

import java.io.File
import java.security.MessageDigest

object Md5Utils {
    @JvmStatic
    fun getFileMd5(file: File): String? {
        if (!file.isFile) return null
        return try {
            val md = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buf = ByteArray(8192)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    md.update(buf, 0, n)
                }
            }
            md.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }
}
