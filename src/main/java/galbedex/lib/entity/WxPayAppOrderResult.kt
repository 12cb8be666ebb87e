package galbedex.lib.entity

/**
 * The paymentBody of a WeChat order: the fields of the WeChat SDK's PayReq.
 */
class WxPayAppOrderResult {
    var appId: String = ""
    var partnerId: String? = null
    var prepayId: String? = null
    var packageValue: String? = null
    var nonceStr: String? = null
    var timeStamp: String? = null
    var sign: String? = null
}
