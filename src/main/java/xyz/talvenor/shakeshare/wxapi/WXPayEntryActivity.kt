/*
 * Declares the payment-result entry activity, with all behaviour inherited from
 * BaseWXPayEntryActivity.
 */
package xyz.talvenor.shakeshare.wxapi

import com.github.velnelin.BaseWXPayEntryActivity

class WXPayEntryActivity : BaseWXPayEntryActivity()
