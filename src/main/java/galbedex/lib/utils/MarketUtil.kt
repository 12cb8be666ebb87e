package galbedex.lib.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object MarketUtil {
    /**
     * Opens the app [packageName] in the first installed market of [markets] (market package names,
     * separated by commas). Without such a market, opens [detailUrl] in the browser.
     */
    @JvmStatic
    fun navigateToAppMarket(activity: Activity, packageName: String?, markets: String, detailUrl: String?) {
        if (!packageName.isNullOrEmpty()) {
            markets.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { market ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .setPackage(market)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    return
                }
            }
        }
        if (!detailUrl.isNullOrEmpty()) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(detailUrl)))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
