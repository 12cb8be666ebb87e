/*
 * Plain holder for the JSON extras of a push message, filled by Gson.
 */
package xyz.talvenor.shakeshare.jpush

class PushEvent {
    var msgType: String? = null
    var from: String? = null
    var to: String? = null
    var time: Long? = null
}
