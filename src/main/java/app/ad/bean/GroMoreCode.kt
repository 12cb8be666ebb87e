/*
 * Describes one ad code entry as a mutable bean: name, type, code id, enabled flag, sort order,
 * and an optional nested Builder with an app id, app key, type and code id. Identity rests on type
 * plus codeId only, so entries that differ in name, order, enabled state or Builder still collapse
 * together in hash collections.
 */
package app.ad.bean

class GroMoreCode {
    private var name = ""
    /**
     * Null until setAdn is called, so callers of getAdn must handle the missing case.
     */
    private var adn: Builder? = null
    private var type = ""
    private var enabled = false
    private var codeId = ""
    /**
     * Defaults to 0 and takes no part in equals or hashCode.
     */
    private var sortOrder = 0
    fun getName(): String {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getAdn(): Builder? {
        return adn
    }

    fun setAdn(adn: Builder?) {
        this.adn = adn
    }

    fun getType(): String {
        return type
    }

    fun setType(type: String) {
        this.type = type
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun getCodeId(): String {
        return codeId
    }

    fun setCodeId(codeId: String) {
        this.codeId = codeId
    }

    fun getSortOrder(): Int {
        return sortOrder
    }

    fun setSortOrder(sortOrder: Int) {
        this.sortOrder = sortOrder
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val that = other as GroMoreCode
        if (type != that.type) return false
        if (codeId != that.codeId) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the two compared fields in order, e.g. type "a" and codeId "b" give 31 *
        // "a".hashCode() + "b".hashCode(). This keeps equal entries on the same hash.
        return 31 * type.hashCode() + codeId.hashCode()
    }

    /**
     * Only stores values; it has no build method and creates no GroMoreCode itself.
     */
    class Builder {
        private var appId = ""
        private var type = ""
        private var appKey = ""
        private var codeId = ""
        fun getCodeId(): String {
            return codeId
        }

        fun setCodeId(codeId: String) {
            this.codeId = codeId
        }

        fun getAppId(): String {
            return appId
        }

        fun setAppId(appId: String) {
            this.appId = appId
        }

        fun getAppKey(): String {
            return appKey
        }

        fun setAppKey(appKey: String) {
            this.appKey = appKey
        }

        fun getType(): String {
            return type
        }

        fun setType(type: String) {
            this.type = type
        }
    }
}
