package org.nordaren.easyads.gm

import app.ad.bean.GroMoreAdn
import app.ad.bean.GroMoreCode

/**
 * 媒体配置
 *
 * @property appId 应用ID
 * @property enabled 是否可用
 */
class MediaConfig(
    /**
     * 应用ID
     */
    val appId: String,
    /**
     * 是否可用
     */
    val enabled: Boolean
) {
    /**
     * Custom network entries attached to this media.
     */
    val adns = ArrayList<GroMoreAdn>()

    /**
     * The ad classes pick the first matching entry, so list order decides ties.
     */
    val slots = ArrayList<GroMoreCode>()
}
