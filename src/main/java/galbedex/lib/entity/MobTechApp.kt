package galbedex.lib.entity

/**
 * MobTech (SMS verification) keys.
 */
class MobTechApp(
    var appKey: String? = null,
    var appSecret: String? = null,
    var tempCode: String? = null
)
