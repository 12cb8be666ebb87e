package xyz.talvenor.shakeshare.jpush

import cn.jpush.android.service.JCommonService

/**
 * 极光推送Service
 */
class PushService : JCommonService()
