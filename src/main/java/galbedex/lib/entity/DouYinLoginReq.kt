package galbedex.lib.entity

/**
 * Login request for DouYin sign-in.
 */
class DouYinLoginReq : OpenPlatformUserInfo()
