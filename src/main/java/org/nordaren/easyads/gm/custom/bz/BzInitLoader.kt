/*
 * Registers Beizi as a custom network init loader for GroMore mediation. Both the version lookup
 * and initialization do nothing unless AdSdkManager reports "beizi" as available. Initialization
 * also needs the active provider to be a GroMoreAdProvider. It does not start the SDK itself;
 * instead it waits on a background thread for the provider's recorded Beizi init state and signals
 * success to mediation.
 */
package org.nordaren.easyads.gm.custom.bz

import android.content.Context
import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.base.BaseAdProvider
import org.nordaren.easyads.gm.GroMoreAdProvider

class BzInitLoader :MediationCustomInitLoader(){
    /**
     * Returns an empty version string when the network is unavailable, so BeiZis is not called.
     */
    override fun getNetworkSdkVersion(): String = if (AdSdkManager.isAdnAvailable("beizi")) BeiZis.getSdkVersion() else ""

    override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        info: MutableMap<String, Any?>?
    ) {
        if (!AdSdkManager.isAdnAvailable("beizi")) return
        // Any other provider type returns silently, with no callback.
        val provider = (AdSdkManager.getProvider() as? GroMoreAdProvider) ?: return
        MainThreadRunner.runInBackground {
            val startTime = System.currentTimeMillis()
            // 等待SDK初始化结果，最多5秒
            while (System.currentTimeMillis() - startTime < 5_000) {
                val state = provider.getInitState("beizi")
                // Any state but pending ends the wait, and only success is reported.
                if (state != BaseAdProvider.INIT_STATE_UNDONE) {
                    if (state == BaseAdProvider.INIT_STATE_SUCCESS) {
                        callInitSuccess()
                    }
                    break
                }
                // Checks every 50 ms. If the state is still pending after 5 seconds, nothing is
                // reported.
                Thread.sleep(50)
            }
        }
    }
}
