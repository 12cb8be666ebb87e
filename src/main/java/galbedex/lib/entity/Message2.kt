package galbedex.lib.entity

/**
 * A message of the second message box. Only a Gson target: nothing in the app reads its fields.
 */
class Message2
