/*
 * Checks AdHelper against MKMP's ad gate under Robolectric. The first test ties AdHelper.canShow
 * to canShowAd as the policy agreement flips. The second makes every kind of ad request once with
 * ads refused and once allowed. It expects each request to end in the caller's failure or finish
 * callback before the call returns, in call order, with the loading mask hidden afterwards.
 */
package galbedex.lib.helper

import android.app.Activity
import android.widget.FrameLayout
import com.github.router.ad.AdStateListener
import galbedex.lib.MKMP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.nordaren.easyads.AdListener2
import org.nordaren.easyads.AdListener3
import org.nordaren.easyads.LoadingMask
import org.nordaren.easyads.base.AdLifecycle
import org.nordaren.easyads.options.FullVideoOption
import org.nordaren.easyads.options.InterstitialOption
import org.nordaren.easyads.options.RewardAdParams
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdHelperTest {

    @Test
    fun canShowFollowsCanShowAd() {
        val mkmp = MKMP.getInstance()
        // Before the privacy policy is agreed no ad may show.
        mkmp.submitPolicyAgreed(false)
        assertFalse(mkmp.canShowAd())
        // The ad position is passed as a plain string name.
        assertFalse(AdHelper.canShow("reward_video"))
        mkmp.submitPolicyAgreed(true)
        assertTrue(mkmp.canShowAd())
        assertTrue(AdHelper.canShow("reward_video"))
    }

    @Test
    fun everyRequestAnswersTheCallersFailurePath() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both passes expect the same list, so here allowing ads does not change how the requests
        // end.
        for (adsAllowed in listOf(false, true)) {
            MKMP.getInstance().submitPolicyAgreed(adsAllowed)
            val answers = mutableListOf<String>()
            var maskShowing = false
            // The loaded callbacks add their own entries, so their absence from the expected list
            // shows that none of them fired.
            AdHelper.loadAndShowSplashAd(activity, FrameLayout(activity), 1920, false, 3000, { answers += "splash loaded" }) {
                answers += "splash finished"
            }
            AdHelper.loadAndShowBannerAd(activity, FrameLayout(activity), false, 5000, { answers += "banner loaded" },
                object : AdStateListener {
                    override fun onClicked() {}
                    override fun onShow() {}
                    override fun onDismiss() {}
                    override fun onLoadFail() {
                        answers += "banner failed"
                    }
                })
            // The mask records its visibility, so the test can check that a mask shown during the
            // reward video request was dismissed again.
            val mask = object : LoadingMask {
                override fun show() {
                    maskShowing = true
                }

                override fun dismiss() {
                    maskShowing = false
                }
            }
            // The aborted callback receives a Boolean, which is false in both passes.
            AdHelper.loadAndShowRewardVideoAd(activity, mask, true, false) { answers += "reward video aborted: $it" }
            // A listener that overrides only onLoadFail is enough here; the expected entry shows
            // the failure arrives with a null ad.
            AdHelper.showReward(activity, RewardAdParams().apply {
                setListener(object : AdListener3 {
                    override fun onLoadFail(ad: AdLifecycle?) {
                        answers += "reward failed: $ad"
                    }
                })
            })
            AdHelper.showFullVideo(activity, FullVideoOption().apply {
                setListener(object : AdListener2 {
                    override fun onLoadFail(ad: AdLifecycle?) {
                        answers += "full video failed: $ad"
                    }
                })
            })
            AdHelper.showInterstitial(activity, InterstitialOption().apply {
                setListener(object : AdListener2 {
                    override fun onLoadFail(ad: AdLifecycle?) {
                        answers += "interstitial failed: $ad"
                    }
                })
            })
            // The order of the list follows the order of the calls, which shows that each request
            // answered before the next one began.
            assertEquals(
                listOf(
                    "splash finished", "banner failed", "reward video aborted: false",
                    "reward failed: null", "full video failed: null", "interstitial failed: null"
                ),
                answers
            )
            assertFalse(maskShowing)
        }
    }
}
