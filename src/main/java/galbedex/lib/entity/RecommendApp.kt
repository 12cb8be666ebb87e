package galbedex.lib.entity

/**
 * One recommended app: its picture and where a click leads (an app market or a detail page).
 */
class RecommendApp {
    var imageUrl: String? = null
    var packageName: String? = null
    var markets: String? = null
    var detailUrl: String? = null
}
