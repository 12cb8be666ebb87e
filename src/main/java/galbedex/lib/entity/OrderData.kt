package galbedex.lib.entity

/**
 * A placed order: payMethod 0 = Alipay, 1 = WeChat; paymentBody is what the pay SDK takes.
 */
class OrderData {
    var orderId: String? = null
    var paymentBody: String? = null
    var payMethod: Int? = null
}

/** The name the order converter uses for the same reply. */
typealias PaymentData = OrderData
