package org.nordaren.easyads.gm.custom.bz

import android.content.Context
import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import org.nordaren.easyads.AdSdkManager
import org.nordaren.easyads.MainThreadRunner
import org.nordaren.easyads.gm.GroMoreAdProvider

class BzInitLoader :MediationCustomInitLoader(){
    /**
     * Returns an empty string when the network is unavailable, so BeiZis is never called.
     */
    override fun getNetworkSdkVersion(): String = if (AdSdkManager.isAdnAvailable("beizi")) BeiZis.getSdkVersion() else ""

    override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        info: MutableMap<String, Any?>?
    ) {
        if (!AdSdkManager.isAdnAvailable("beizi")) return
        val p = (AdSdkManager.getProvider() as? GroMoreAdProvider) ?: return
        MainThreadRunner.runInBackground {
            val startTime = System.currentTimeMillis()
            // 等待SDK初始化结果，最多5秒
            while (System.currentTimeMillis() - startTime < 5_000) {
                val state = p.getInitState("beizi")
                // -1 means pending. Any other state ends the wait, and only 1 reports success.
                if (state != -1) {
                    if (state == 1) {
                        callInitSuccess()
                    }
                    break
                }
                // Checks every 50 ms. If the state is still -1 after 5 seconds, nothing is
                // reported.
                Thread.sleep(50)
            }
        }
    }
}
