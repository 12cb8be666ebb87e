/*
 * Price record for one ad source's bid, ordered by ecpm so that lists of them can be sorted by
 * price.
 */
package org.nordaren.easyads.bean

data class BiddingAdn(
    // 广告位ID
    val codeId: String,
    // ADN平台名称
    val adnName: String,
    // 竞价价格
    val ecpm: Double
) : Comparable<BiddingAdn> {

    /**
     * Orders by ecpm alone, ascending, so equal prices compare as 0 even when codeId or adnName
     * differ.
     */
    override fun compareTo(other: BiddingAdn): Int {
        return this.ecpm.compareTo(other.ecpm)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BiddingAdn
        if (codeId != other.codeId) return false
        if (adnName != other.adnName) return false
        return ecpm == other.ecpm
    }

    /**
     * Leaves adnName out, which still agrees with equals because equal objects share codeId and
     * ecpm.
     */
    override fun hashCode(): Int {
        return codeId.hashCode() * 31 + ecpm.hashCode()
    }

    override fun toString(): String {
        return "BiddingAdn【codeId = ${codeId}，adnName = ${adnName}，price = ${ecpm}】"
    }

}
