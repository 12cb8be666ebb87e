/*
 * Turns ad SDK errors into log text and flags messages that must not be retried. loadErrorCodes
 * fills a shared code-to-description map from an HTML table on a background thread.
 * getDetailErrMsg reads that map, so it falls back to the raw message until the fill ends, or if
 * the fill fails.
 */
package com.github.ad.tencent

import com.qq.e.comm.util.AdError
import java.util.concurrent.ConcurrentHashMap

import kotlin.concurrent.thread

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

object ErrorUtil {
	private val map = ConcurrentHashMap<String, String>()

	fun getDetailErrMsg(err: AdError?): String {
		if (err == null) return ""
		// Returns on the first key found inside the message, in the map's iteration order.
		map.forEach {
			if (err.errorMsg.contains(it.key)) {
				return "code = ${err.errorCode}，subCode = ${it.key}，msg = ${it.value}"
			}
		}
		return "code = ${err.errorCode}，msg = ${err.errorMsg}"
	}

	fun isNoTryError(msg: String?): Boolean {
		if (msg == null) return false
		val noTryErrorCodes = arrayOf("102006", "100135", "100133", "106001", "107041", "112001", "107000")
		noTryErrorCodes.forEach {
			if (msg.contains(it)) return true
		}
		return false
	}

	fun loadErrorCodes() {
		thread {
			try {
				Class.forName("org.jsoup.Jsoup")
				val doc: Document = Jsoup.connect("https://developers.adnet.qq.com/backend/error_code.html").get()
				// Only rows with at least two cells are kept: the first cell is the key and the
				// second is the text.
				val elements = doc.select("table").select("tr")
				elements.forEach {
					val tds = it.select("td")
					if (tds.size >= 2) {
						map[tds[0].text()] = tds[1].text()
					}
				}
			} catch (e: Exception) {
			}
		}
	}
}
