/*
 * Holds one location fix: coordinates plus its time in seconds.
 */
package org.nordaren.easyads.bean

data class GeoInfo(
    // 纬度
    val latitude: Double,
    // 经度
    val longitude: Double,
    // 定位时间，单位：秒
    val secondsTimestamp: Int,
)
