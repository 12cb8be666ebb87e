package galbedex.lib.entity

/**
 * Whether logging in with this phone number needs an SMS verification code.
 */
class PreLoginCheckResult {
    var verifyCodeRequired: Boolean? = null
}
