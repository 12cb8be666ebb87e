package galbedex.lib.entity

/**
 * A message for the user. Type 1 is a bind request; its extras are JSON
 * {requesterId, requesterUsername}.
 */
class Msg {
    var id: Int = 0
    var type: Int = 0
    var extras: String? = null
}
