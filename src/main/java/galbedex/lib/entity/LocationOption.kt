package galbedex.lib.entity

/**
 * Location request settings.
 */
class LocationOption {
    var isAutoStopWhenSuccess: Boolean = false
}
