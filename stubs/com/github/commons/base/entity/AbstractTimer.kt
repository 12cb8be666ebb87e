// Stand-in for com.github.commons.base.entity.AbstractTimer (renamed twin of wandersnail commons, not served by any registry):
// the same timer as cn.wandersnail.commons.base.entity.AbstractTimer.
package com.github.commons.base.entity

abstract class AbstractTimer(callbackOnMainThread: Boolean) :
    cn.wandersnail.commons.base.entity.AbstractTimer(callbackOnMainThread)
