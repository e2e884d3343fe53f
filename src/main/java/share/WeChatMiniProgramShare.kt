/*
 * Shares a WeChat mini program card. A cover bitmap is scaled to 500 pixels wide and compressed
 * toward the size limit, then a send request is built and handed to the shared WeChat API. Both
 * steps are static functions on the companion, so shareMiniProgram ends by calling
 * sendMiniProgram, which can also take ready cover bytes directly. None of the constructors keeps
 * any state.
 */
package share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import app.wechat.WeChatApi
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.xmhl.photoart.baibian.R
import app.data.DatabaseHolder
import util.ToastUtils
import util.compressToBytes

class WeChatMiniProgramShare {

    constructor()

    constructor(value: Int)

    constructor(context: Context, databaseHolder: DatabaseHolder) {
        context.applicationContext
    }

    companion object {
        /**
         * 微信小程序分享
         */
        @JvmStatic
        fun shareMiniProgram(targetPath: String, title: String, coverBitmap: Bitmap, shareWebUrl: String) {

            //分享封面图不能大于128kb
            var coverWidth = 500
            // Height keeps the aspect ratio: a 1000 by 1500 cover gives 750, and both scale
            // factors below become 0.5.
            var coverHeight = (coverBitmap.height * 1.0f / coverBitmap.width * coverWidth).toInt()

            val oldWidth = coverBitmap.width.toFloat()
            val oldHeight = coverBitmap.height.toFloat()
            val matrix = Matrix()
            val sx = coverWidth / oldWidth
            val sy = coverHeight / oldHeight
            matrix.postScale(sx, sy)
            val coverBm = Bitmap.createBitmap(coverBitmap, 0, 0, oldWidth.toInt(), oldHeight.toInt(), matrix, true)

            var compressQuality = 90
            var coverByteArray = coverBm.compressToBytes(compressQuality)
            // Integer division lets up to 132095 bytes pass. Each pass lowers quality by 10, and
            // at quality 0 the loop ends and the bytes are sent even if still larger.
            while (coverByteArray.size / 1024 > 128 && compressQuality > 0) {
                compressQuality -= 10
                coverByteArray = coverBm.compressToBytes(compressQuality)
            }

            sendMiniProgram(targetPath, title, shareWebUrl, coverByteArray)

        }

        @JvmStatic
        fun sendMiniProgram(targetPath: String, title: String, shareWebUrl: String, coverByteArray: ByteArray) {
            val api = WeChatApi.mWxApi
            // When WeChat is not installed only a toast is shown and no request is built.
            if (!api.isWXAppInstalled()){
                ToastUtils.show(ToastUtils.getString(R.string.wechat_not_find_tip))
                return
            }

            val miniProgramObj = WXMiniProgramObject()
	        //消息的url地址,分享给对方后，如果对方手机不支持微信小程序打开，就只能打开这个地址了。
	        miniProgramObj.webpageUrl = shareWebUrl
	        // The mini program account name comes from WeChatApi, next to the shared API instance
	        // used to send.
	        miniProgramObj.userName = WeChatApi.miniProgramUserName
	        //拉起的小程序页面
	        miniProgramObj.path = targetPath
            //分享的小程序版本 0正式版 1测试版 2体验版
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE

            val msg = WXMediaMessage(miniProgramObj)
            msg.title = title
            msg.thumbData = coverByteArray

            val req = SendMessageToWX.Req()
            // The tag is the prefix plus the current time in milliseconds, so it changes with each
            // millisecond.
            req.transaction = StringBuilder("miniProgram").append(System.currentTimeMillis()).toString()
            req.message = msg
            /**
             * 0:好友 WXSceneSession
             * 1 朋友圈 WXSceneTimeline
             */
            req.scene = SendMessageToWX.Req.WXSceneSession
            WeChatApi.mWxApi.sendReq(req)
        }
    }
}
