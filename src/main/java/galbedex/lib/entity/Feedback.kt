/*
 * A feedback entry: its text and the sender's contact, both nullable.
 */
package galbedex.lib.entity

class Feedback {
    var content: String? = null
    var contact: String? = null
}
