/*
 * Two date-keyed lookups, each delivering its entity through a data callback; getConstellation
 * also takes a name.
 */
package galbedex.lib.net

import galbedex.lib.entity.Almanac
import galbedex.lib.entity.Constellation
import galbedex.lib.net.callback.RespDataCallback

interface CalendarApi {

    fun getAlmanac(date: String, callback: RespDataCallback<Almanac>)

    fun getConstellation(date: String, name: String, callback: RespDataCallback<Constellation>)
}
