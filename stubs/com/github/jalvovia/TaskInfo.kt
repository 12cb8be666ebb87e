// Stands in for com.github.jalvovia.TaskInfo of the HTTP library (not served by any registry):
// the state of a download task.
package com.github.jalvovia

open class TaskInfo {
    @Volatile
    var state: State = State.IDLE
        internal set

    enum class State {
        IDLE, START, ONGOING, COMPLETED, CANCEL, ERROR
    }
}
