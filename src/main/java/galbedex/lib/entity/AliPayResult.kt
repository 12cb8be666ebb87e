package galbedex.lib.entity

/**
 * What the Alipay SDK's payV2 answers: resultStatus "9000" means paid.
 */
class AliPayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
}
