/*
 * Keeps small helpers for ad-network requests. A per-day set of request keys is stored as JSON in
 * MMKV so that a repeated request id can be spotted. The helpers also match ad errors against a
 * fixed list of codes, push location, open-id and shake settings into the GDT SDK's global extra
 * user data, and map network names onto a fixed set. Each helper works alone; only the request-key
 * store keeps state between calls.
 */
package org.nordaren.easyads.gm

import com.google.gson.Gson
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError
import java.text.SimpleDateFormat
import java.util.Locale
import org.nordaren.easyads.AdConfig
import org.nordaren.easyads.AdSdkManager

object AdnRequestHelper {

    /**
     * Returns true only when the same adType and reqId pair was already seen today; otherwise it
     * records the pair and returns false. For example, adType "splash" and reqId "abc" give the
     * key "splash_abc".
     */
    fun isRepeatedRequest(adType: String, reqId: String): Boolean {
        // An empty reqId is never counted as a repeat and is never stored.
        if (reqId.isEmpty()) return false
        val mmkv = AdSdkManager.mmkv()
        val json = mmkv.decodeString("GDT_REQIDS")
        val record = json?.let {
            try {
                Gson().fromJson(it, DailyRequestRecord::class.java)
            } catch (_: Exception) {
                null
            } ?: DailyRequestRecord()
        } ?: DailyRequestRecord()
        val curDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            .format(System.currentTimeMillis())
        // On the first call of a new day, the previous day's keys are dropped before checking, so
        // a key repeats only within one calendar day.
        if (record.date != curDate) {
            record.requestIds.clear()
        }
        val key = "${adType}_$reqId"
        if (record.requestIds[key] != null) {
            return true
        }
        // Only the presence of the key matters; the value is always an empty string.
        record.requestIds[key] = ""
        record.date = curDate
        mmkv.encode("GDT_REQIDS", Gson().toJson(record))
        return false
    }

    /**
     * An error is ignorable when its message contains one of the listed codes or its numeric code
     * equals one of them. A null error is never ignorable.
     */
    fun isIgnorableError(adError: AdError?): Boolean {
        adError ?: return false
        val ignorableErrors = arrayOf(
            "102006", "100135", "100133", "106001", "107041", "109502", "112001", "107000"
        )
        for (error in ignorableErrors) {
            if (adError.errorMsg?.contains(error) == true) {
                return true
            }
            if (error == adError.errorCode.toString()) {
                return true
            }
        }
        return false
    }

    fun applyExtraUserData(config: AdConfig) {
        // Nothing is sent unless the GDT network is enabled.
        if (!AdSdkManager.isAdnEnabled("gdt")) return
        val extraUserData = hashMapOf<String, String>()
        config.location?.let {
            // English locale keeps a dot as the decimal separator; for example, 31.2 becomes
            // "31.200000".
            extraUserData["lat"] = String.format(Locale.ENGLISH, "%.6f", it.latitude)
            extraUserData["lng"] = String.format(Locale.ENGLISH, "%.6f", it.longitude)
            extraUserData["loc_time"] = it.secondsTimestamp.toString()
        }
        // A blank open-id is left out rather than sent as empty.
        config.wxOpenId()?.takeIf { it.isNotBlank() }?.let {
            extraUserData["wxopenid"] = config.wxOpenId()!!
        }
        // Unlike location and open-id, this key is always set, to "1" or "0".
        extraUserData["shakable"] = if (config.isShakable()) "1" else "0"
        GlobalSetting.setExtraUserData(extraUserData)
    }

    /**
     * Known names are returned unchanged; any other name, including a different letter case,
     * becomes "".
     */
    fun normalizePangleAdnName(pangleAdnName: String): String {
        return when (pangleAdnName) {
            "ks" -> "ks"
            "gdt" -> "gdt"
            "pangle" -> "pangle"
            "sigmob" -> "sigmob"
            "baidu" -> "baidu"
            "mintegral" -> "mintegral"
            else -> ""
        }
    }

    fun normalizeCustomAdnName(customAdnName: String): String {
        return when (customAdnName) {
            "ks" -> "ks"
            "gdt" -> "gdt"
            "pangle" -> "pangle"
            "sigmob" -> "sigmob"
            "baidu" -> "baidu"
            "mintegral" -> "mintegral"
            else -> ""
        }
    }

    /**
     * A new record defaults to today's date and an empty key map.
     */
    private class DailyRequestRecord {
        var date: String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            .format(System.currentTimeMillis())
        var requestIds: HashMap<String, String> = hashMapOf()
    }
}
