/*
 * Parses a JSON payload into CurrencyExchangeRates with the Gson instance owned by GeneralApiImpl.
 * The callback goes straight to the RespDataConverter base.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.CurrencyExchangeRates
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

internal class CurrencyExchangeRatesConverter(
    callback: RespDataCallback<CurrencyExchangeRates>,
    private val api: GeneralApiImpl
) : RespDataConverter<CurrencyExchangeRates>(callback) {

    override fun convert(json: String): CurrencyExchangeRates? {
        // Gson returns null for an empty payload, so the return type is nullable.
        return api.gson().fromJson(json, CurrencyExchangeRates::class.java)
    }
}
