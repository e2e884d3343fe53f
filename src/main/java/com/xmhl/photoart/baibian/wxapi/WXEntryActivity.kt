package com.xmhl.photoart.baibian.wxapi

import android.app.Activity
import android.os.Bundle
import app.member.WxIntentHandler
import app.wechat.WeChatApi
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * WeChat hands an auth (SendAuth) result to this activity: the code goes to the pending auth
 * (requestType 1) or login (0) callback; anything else fails it.
 */
class WXEntryActivity : Activity(), com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxIntentHandler(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        val code = (resp as? SendAuth.Resp)?.takeIf { it.errCode == BaseResp.ErrCode.ERR_OK }?.code
        if (WeChatApi.requestType == 1) {
            if (code != null) WeChatApi.authCallback?.onTokenReceived(code)
            else WeChatApi.authCallback?.onFailure(resp?.errCode ?: -1, resp?.errStr.orEmpty())
        } else {
            if (code != null) WeChatApi.loginCallback?.onSuccess()
            else WeChatApi.loginCallback?.onFailure(resp?.errCode ?: -1, resp?.errStr.orEmpty())
        }
    }
}
