/*
 * Holds one ad network's id, name, app id, app key and enabled flag as a mutable bean implementing
 * ADN. Every field starts empty or false until its setter runs, and equality and hashing depend on
 * the id alone.
 */
package app.ad.bean

import org.nordaren.easyads.bean.ADN

class GroMoreAdn : ADN {
    private var id = ""
    private var name = ""
    private var appId = ""
    private var appKey = ""
    private var enabled = false
    override fun getId(): String {
        return id
    }

    override fun getName(): String {
        return name
    }

    override fun getAppId(): String {
        return appId
    }

    override fun getAppKey(): String {
        return appKey
    }

    fun setAppId(appId: String) {
        this.appId = appId
    }

    fun setAppKey(appKey: String) {
        this.appKey = appKey
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setId(id: String) {
        this.id = id
    }

    fun setName(name: String) {
        this.name = name
    }

    /**
     * Two instances with the same id are equal even when name, keys or enabled differ, so a hash
     * set keeps only the first one added. Instances of different classes never compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val that = other as GroMoreAdn
        return id == that.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
