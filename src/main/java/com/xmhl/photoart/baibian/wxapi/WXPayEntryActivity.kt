package com.xmhl.photoart.baibian.wxapi

import android.app.Activity
import android.os.Bundle
import app.member.WxIntentHandler
import app.pay.PayCore
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat hands a payment's result to this activity: 0 paid, -2 cancelled, else failed, as the
 * waiting PayCore.callPay reads it.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxIntentHandler(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        PayCore.resultCallback?.tryEmit(
            when (resp?.errCode) {
                BaseResp.ErrCode.ERR_OK -> 0
                BaseResp.ErrCode.ERR_USER_CANCEL -> -2
                else -> -1
            }
        )
    }
}
