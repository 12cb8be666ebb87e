package galbedex.lib.entity

/**
 * A bound pair of users. id is the binding id used to unbind.
 */
class Couple {
    var id: Int? = null
    var uid1: String? = null
    var uid2: String? = null
    var u1Username: String? = null
    var u2Username: String? = null
    var u1Nickname: String? = null
    var u2Nickname: String? = null
    var u1Location: String? = null
    var u2Location: String? = null
    var u1VipExpires: Long? = null
    var u2VipExpires: Long? = null
}
