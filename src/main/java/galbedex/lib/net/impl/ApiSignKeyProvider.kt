/*
 * Supplies dynamic signing keys to the security processor by passing each nonce, timestamp and
 * count to the base API of the given ApiImpl.
 */
package galbedex.lib.net.impl

import galbedex.lib.net.ApiSecurityProcessor

/**
 * 从基础 API 获取动态签名密钥
 */
class ApiSignKeyProvider(private val api: ApiImpl) : ApiSecurityProcessor.DynamicSignKeyProvider {

    override fun getKey(
        nonce: String,
        timestamp: String,
        timestampCount: Int
    ): ByteArray {
        return api.baseApi.getDynamicSignKey(nonce, timestamp, timestampCount)
    }

}
