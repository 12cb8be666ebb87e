package com.github.velnelin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import galbedex.lib.entity.WXPayResult
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果回调页：把微信返回的支付结果交给 PayViewModel（EventBus 的 WXPayResult），然后关闭。
 */
open class BaseWXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PayViewModel saves the app id of the order it paid into the app config.
        wxApi = WXAPIFactory.createWXAPI(this, AppUtils.getAppConfig()?.wxAppId)
        // An intent that is not a WeChat result leaves nothing to wait for.
        if (!wxApi!!.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!wxApi!!.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(WXPayResult().also { it.code = resp.errCode })
        }
        finish()
    }
}
