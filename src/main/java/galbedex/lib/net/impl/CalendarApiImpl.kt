/*
 * Fetches almanac and constellation data for a date with GET requests inherited from BaseApiImpl
 * and reports each result through a RespDataCallback. Replies are parsed into AlmanacResp or
 * ConstellationResp and unpacked into success flag, code, message and data; transport errors
 * become a failure with code -1 and null data.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Almanac
import galbedex.lib.entity.AlmanacResp
import galbedex.lib.entity.Constellation
import galbedex.lib.entity.ConstellationResp
import galbedex.lib.net.CalendarApi
import galbedex.lib.net.JsonRespConverter
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback

class CalendarApiImpl : BaseApiImpl(), CalendarApi {
    override fun getAlmanac(
        date: String,
        callback: RespDataCallback<Almanac>
    ) {
        get(
            "/juhe/almanac?date=$date", JsonRespConverter(AlmanacResp::class.java),
            object : NetCallback<AlmanacResp>(AlmanacResp::class.java) {
                override fun onError(t: Throwable) {
                    // Falls back to the exception class name when there is no message, so the
                    // callback always gets non-null text.
                    val message = t.message ?: t::class.java.name
                    callback.onResponse(false, -1, message, null)
                }

                override fun onSuccess(resp: AlmanacResp) {
                    // Success follows the reply's own isSuccessful check, so a parsed reply with a
                    // failing code still reaches the callback with its message and data.
                    callback.onResponse(resp.isSuccessful(), resp.code, resp.msg, resp.data)
                }
            }
        )
    }

    /**
     * The date and name are placed into the path text directly rather than passed through
     * toGetParams.
     */
    override fun getConstellation(
        date: String,
        name: String,
        callback: RespDataCallback<Constellation>
    ) {
        get("/juhe/constellation?date=$date&consName=$name", JsonRespConverter(ConstellationResp::class.java),
            object : NetCallback<ConstellationResp>(ConstellationResp::class.java) {
                override fun onError(t: Throwable) {
                    val message = t.message ?: t::class.java.name
                    callback.onResponse(false, -1, message, null)
                }

                override fun onSuccess(resp: ConstellationResp) {
                    callback.onResponse(resp.isSuccessful(), resp.code, resp.msg, resp.data)
                }
            }
        )
    }
}
