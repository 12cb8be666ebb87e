package galbedex.lib.entity

/**
 * The newest version the server offers.
 */
class UpgradeInfo {
    var apkMd5: String? = null
    var apkUrl: String? = null
    var packageName: String? = null
    var versionCode: Int? = null
    var force: Boolean? = null
}
