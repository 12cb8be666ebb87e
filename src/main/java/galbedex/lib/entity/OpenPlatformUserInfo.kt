package galbedex.lib.entity

/**
 * The user as an open platform (WeChat, QQ, DouYin) reports it after sign-in.
 */
open class OpenPlatformUserInfo {
    var openId: String? = null
    var nickname: String? = null
    var figureUrl: String? = null
}
