package galbedex.lib.entity

/**
 * The result of a WeChat payment, posted on the EventBus: code is BaseResp.errCode.
 */
class WXPayResult {
    var code: Int = 0
}
