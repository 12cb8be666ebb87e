package galbedex.lib.entity

/**
 * Login request for QQ and WeChat sign-in.
 */
class TencentLoginReq : OpenPlatformUserInfo()
