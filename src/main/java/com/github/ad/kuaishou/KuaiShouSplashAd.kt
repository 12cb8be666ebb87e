/*
 * Requests one splash ad from the SDK, adds its view to the container and ends the splash flow
 * through handleCallback: false on a load failure or timeout, true once the ad finishes, is
 * skipped or fails to show. requestAd checks the activity and the position id, starts the load and
 * posts a 5-second timeout that only onAdShowStart cancels. The pause and resume overrides share
 * canJump with next(), so an ad that ends while the activity is paused completes the flow only
 * after the next resume.
 */
package com.github.ad.kuaishou

import android.app.Activity
import android.view.ViewGroup

import com.github.router.ad.AdAccount
import com.github.router.ad.AdLogger
import com.github.router.ad.SplashAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd

class KuaiShouSplashAd(account: AdAccount, activity: Activity, container: ViewGroup, height: Int, logger: AdLogger)
	: SplashAd(account, activity, container, height, logger) {
	/**
	 * Null before any pause or resume, false while paused and true after a resume. next() and
	 * onActivityResume read it to decide when to complete.
	 */
	private var canJump: Boolean? = null

	override fun onActivityPause() {
		canJump = false
	}

	override fun onActivityResume() {
		// Completes here only when next() has already set true during the pause. It is set to true
		// afterwards in every case.
		if (canJump == true) {
			next()
		}
		canJump = true
	}

	/**
	 * When paused (false), this only sets true, so the next onActivityResume calls here again.
	 * Otherwise (null or true) it completes at once. Example: a pause gives false, a skip gives
	 * true, and the resume then calls next(), which reaches handleCallback(true).
	 */
	private fun next() {
		if (canJump == false) {
			canJump = true
		} else {
			handleCallback(true)
		}
	}

	override fun destroy() {}

	override fun requestAd() {
		if (weakActivity.get() == null) {
			handleCallback(false)
			return
		}

		// A null id (through !!) and an id that is not a number both land in the catch, which
		// reports failure and skips the load.
		val posId = try {
			account.getSplashCodeId(0)!!.toLong()
		} catch (e: Exception) {
			logger.e("KuaiShouSplashAd 广告位ID错误")
			adStateListener?.onLoadFail()
			handleCallback(false)
			return
		}

		KsAdSDK.getLoadManager().loadSplashScreenAd(KsScene.Builder(posId).build(), object : KsLoadManager.SplashScreenAdListener {
			override fun onError(code: Int, msg: String?) {
				logger.e("KuaiShouSplashAd onError: $code, $msg")
				adStateListener?.onLoadFail()
				handleCallback(false)
				if (code == 40003) {
					saveDisplayTime(false)
				}
			}

			override fun onRequestResult(adNumber: Int) {
				logger.d("KuaiShouSplashAd onRequestResult：$adNumber")
			}

			override fun onSplashScreenAdLoad(ksAd: KsSplashScreenAd?) {
				logger.d("KuaiShouSplashAd onSplashScreenAdLoad")
				if (ksAd == null) {
					logger.d("KuaiShouSplashAd 没有广告数据")
					adStateListener?.onLoadFail()
					handleCallback(false)
					return
				}
				// If the activity is gone, nothing is reported here, and the pending timeout
				// reports failure later.
				val activity = weakActivity.get() ?: return
				val adView = ksAd.getView(activity, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
					override fun onAdClicked() {
						logger.d("KuaiShouSplashAd onAdClicked")
						adStateListener?.onClicked()
					}

					override fun onAdShowEnd() {
						logger.d("KuaiShouSplashAd onAdShowEnd")
						next()
						adStateListener?.onDismiss()
					}

					override fun onAdShowError(code: Int, msg: String?) {
						logger.e("KuaiShouSplashAd onAdShowError：$code，$msg")
						handleCallback(true)
					}

					override fun onAdShowStart() {
						logger.d("KuaiShouSplashAd onAdShowStart：ECPM = " + ksAd.ecpm)
						handler.removeCallbacks(timeoutRunnable)
						saveDisplayTime(true)
						adStateListener?.onShow()
					}

					override fun onDownloadTipsDialogCancel() {
						logger.d("KuaiShouSplashAd onDownloadTipsDialogCancel")
					}

					override fun onDownloadTipsDialogDismiss() {
						logger.d("KuaiShouSplashAd onDownloadTipsDialogDismiss")
					}

					override fun onDownloadTipsDialogShow() {
						logger.d("KuaiShouSplashAd onDownloadTipsDialogShow")
					}

					override fun onSkippedAd() {
						logger.d("KuaiShouSplashAd onSkippedAd")
						next()
						adStateListener?.onDismiss()
					}
				})
				container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				adStateListener?.onLoad()
			}
		})

		// Posted after the load call, so it stays pending until onAdShowStart removes it.
		handler.postDelayed(timeoutRunnable, 5000)
	}

	private val timeoutRunnable = Runnable {
		logger.d("KuaiShouSplashAd 加载超时")
		handleCallback(false)
	}
}
