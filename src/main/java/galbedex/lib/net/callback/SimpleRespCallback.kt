package galbedex.lib.net.callback

/**
 * The newer name of RespCallback: a request that answers no data.
 */
typealias SimpleRespCallback = RespCallback
