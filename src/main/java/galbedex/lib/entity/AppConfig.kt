package galbedex.lib.entity

/**
 * The app's server-side settings.
 */
class AppConfig {
    var mobTechApp: MobTechApp? = null
    /** Whether a trial (after an ad) is offered to non-VIP users. */
    var showTrial: Boolean? = null
    /** Whether phone login asks for an SMS verification code. */
    var useVerifyCode: Boolean? = null
    /** Whether the paid modes are charged (AppUtils.isCharge). */
    var charge: Boolean? = null
    var wxAppId: String? = null
}
