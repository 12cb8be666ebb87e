package galbedex.lib.entity

/**
 * Result of a login: the token sent with later requests and the user.
 */
class LoginResp {
    var token: String? = null
    var userInfo: UserInfo? = null
    var isFreeUser: Boolean? = null
}
