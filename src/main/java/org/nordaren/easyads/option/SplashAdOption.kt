/*
 * Splash ad settings: a height and a Boolean onFinish callback, no-op by default.
 */
package org.nordaren.easyads.option

import org.nordaren.easyads.AdListener

class SplashAdOption : AdOption<AdListener>(5000) {
    var height: Int = 0
    var onFinish: (Boolean) -> Unit = {}
}
