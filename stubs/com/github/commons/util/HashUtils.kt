// Stand-in for com.github.commons.util.HashUtils (renamed twin of wandersnail commons, not served by any registry):
// SHA-256 of a UTF-8 string as lower-case hex.
package com.github.commons.util

import java.security.MessageDigest

object HashUtils {
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
