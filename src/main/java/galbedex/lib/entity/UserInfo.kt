package galbedex.lib.entity

/**
 * The logged-in user. VIP lasts until vipExpires (ms); null means never VIP.
 */
class UserInfo {
    var id: String? = null
    var username: String? = null
    var nickname: String? = null
    var figureUrl: String? = null
    var hasPassword: Boolean? = null
    var vipExpires: Long? = null
}
