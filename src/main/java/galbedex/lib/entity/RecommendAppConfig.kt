package galbedex.lib.entity

/**
 * What the recommended-apps banner shows and how it behaves.
 */
class RecommendAppConfig {
    var display: Boolean? = null
    var apps: List<RecommendApp>? = null
    var clickable: Boolean? = null
    var closeable: Boolean? = null
    var single: Boolean? = null
    var loopDuration: Int? = null
    var dimensionRatio: String? = null
}
