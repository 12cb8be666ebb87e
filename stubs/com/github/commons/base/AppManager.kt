// Stand-in for com.github.commons.base.AppManager (renamed twin of wandersnail commons, not served by any registry):
// the same activity tracker as cn.wandersnail.commons.base.ActivityTracker.
package com.github.commons.base

typealias AppManager = cn.wandersnail.commons.base.ActivityTracker
