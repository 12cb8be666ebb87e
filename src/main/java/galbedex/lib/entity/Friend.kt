package galbedex.lib.entity

/**
 * A location-sharing friend. Only a Gson target: nothing in the app reads its fields.
 */
class Friend
