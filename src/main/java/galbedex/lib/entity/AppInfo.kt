package galbedex.lib.entity

/**
 * The app's public information: upgrade, ICP number, contact, open-platform app keys and the
 * addresses of the policy pages.
 */
class AppInfo {
    var upgradeInfo: UpgradeInfo? = null
    var icpApp: String? = null
    var contact: ContactInfo? = null
    var openPlatformApps: List<OpenPlatformApp>? = null
    var policyUrl: String? = null
    var agreementUrl: String? = null
    var sdkListUrl: String? = null
    var personalInfoCollectionListUrl: String? = null

    class ContactInfo {
        var email: String? = null
    }

    /**
     * platform is "WeiXin", "QQ" or "DouYin".
     */
    class OpenPlatformApp {
        var platform: String? = null
        var appKey: String? = null
    }
}
