package galbedex.lib.entity

/**
 * A notification; extras are optional JSON {detailUrl, detailBtnText, openDetailUrlOutside}.
 */
class MyNotification {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var extras: String? = null
}
