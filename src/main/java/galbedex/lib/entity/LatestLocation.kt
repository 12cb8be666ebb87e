package galbedex.lib.entity

/**
 * A user's last known position.
 */
class LatestLocation {
    var lat: Number? = null
    var lng: Number? = null
    var address: String? = null
}
