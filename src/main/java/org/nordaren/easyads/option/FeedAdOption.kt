/*
 * Feed ad settings: indicator text and width, passing 5000 to AdOption.
 */
package org.nordaren.easyads.option

import org.nordaren.easyads.AdListener

class FeedAdOption : AdOption<AdListener>(5000) {
    var adIndicatorContent: String = "广告内容与本APP无关"

    var width: Int = 0
}
