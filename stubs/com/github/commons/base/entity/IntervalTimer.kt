// Stand-in for com.github.commons.base.entity.IntervalTimer (renamed twin of wandersnail commons, not served by any registry):
// calls onTick() after a delay and then once every period.
package com.github.commons.base.entity

abstract class IntervalTimer(callbackOnMainThread: Boolean) :
    cn.wandersnail.commons.base.entity.AbstractTimer(callbackOnMainThread)
