package galbedex.lib.entity

/**
 * A VIP product; checked marks the one chosen on the pay screen (not sent by the server).
 */
class AppGoods {
    var id: Int? = null
    var name: String? = null
    var nowPrice: String? = null
    var originPrice: String? = null
    var recommend: Boolean? = null
    var checked: Boolean = false
}
