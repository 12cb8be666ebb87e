/*
 * Implements the credit and company query API. Each method posts its arguments through
 * postFormWithEncryptedData, either as a map or as a bare string. Methods that return data parse
 * the response through a RespDataConverter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.PersonalCreditCase
import galbedex.lib.net.CreditQueryApi
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter
import galbedex.lib.net.callback.SimpleRespCallback

/**
 * 信息查询Api
 */
class CreditQueryApiImpl(
    api: ApiImpl
) : BaseApiImpl(api), CreditQueryApi {

    override fun queryPersonalCredit(
        idCard: String,
        phone: String,
        name: String,
        callback: RespDataCallback<PersonalCreditCase>
    ) {
        // The ID card number is sent under the lowercase key "idcard".
        val params = mapOf(
            "idcard" to idCard,
            "phone" to phone,
            "name" to name
        )
        postFormWithEncryptedData(
            "/api/creditquery/personal/query",
            params,
            "查询个人信用失败",
            object : RespDataConverter<PersonalCreditCase>(callback) {
                override fun convert(json: String): PersonalCreditCase? {
                    return gson().fromJson(json, PersonalCreditCase::class.java)
                }
            }
        )
    }

    override fun getPersonalCreditAvailableTimes(callback: RespDataCallback<Long>) {
        postFormWithEncryptedData(
            "/api/creditquery/personal/remaining",
            null,
            "查询个人信用次数失败",
            object : RespDataConverter<Long>(callback) {
                // The response body is read as a plain number, not as JSON. A non-numeric body
                // makes toLong throw a NumberFormatException.
                override fun convert(json: String): Long {
                    return json.toLong()
                }
            }
        )
    }

    override fun completePersonalCreditQuery(
        session: String,
        callback: SimpleRespCallback?
    ) {
        // The session string is posted bare as the payload.
        postFormWithEncryptedData(
            "/api/creditquery/personal/completequery",
            session,
            "通知完成个人失信查询失败",
            callback
        )
    }

    override fun queryCompanyFullInfo(keyword: String, callback: RespDataCallback<CompanyFullInfo>) {
        // The search keyword is the entire payload.
        postFormWithEncryptedData(
            "/api/creditquery/enterprise/business/all",
            keyword,
            "查询企业信息失败",
            object : RespDataConverter<CompanyFullInfo>(callback) {
                override fun convert(json: String): CompanyFullInfo? {
                    return gson().fromJson(json, CompanyFullInfo::class.java)
                }
            }
        )
    }
}
