package galbedex.lib.entity

/**
 * Reply of the recommended-apps request.
 */
class RecommendAppResp : Resp() {
    var data: RecommendAppConfig? = null
}
