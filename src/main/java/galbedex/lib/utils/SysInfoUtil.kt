package galbedex.lib.utils

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * Device facts the app learns at run time and keeps.
 */
object SysInfoUtil {
    private const val KEY_OAID = "oaid"

    /**
     * Keeps the device's OAID (advertising id) once the OAID SDK has reported it.
     */
    @JvmStatic
    fun setOaid(context: Context, oaid: String) {
        MMKV.defaultMMKV().encode(KEY_OAID, oaid)
    }
}
