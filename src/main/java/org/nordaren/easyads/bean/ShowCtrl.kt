package org.nordaren.easyads.bean

/**
 * 广告展示控制规则
 */
data class ShowCtrl(

    /**
     * 间隔时间
     */
    val interval: Int,

    /**
     * 封顶次数
     */
    val dailyMax: Int,

    /**
     * 延迟执行时间
     */
    val delay: Int = 0,

)
