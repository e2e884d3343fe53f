/*
 * Shares the app as a WeChat mini program when the share icon is tapped. It passes a splash-page
 * path carrying the user's invite code, a title string, the fragment's share URL and the bytes of
 * a cover image picked at random from coverImageIds. The invite code is read inside the coroutine,
 * so it reflects the value at tap time.
 */
package app.share

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.xmhl.photoart.baibian.R
import config.AppConfig
import ext.getSingleClickTime
import ext.setSingleClickTime
import kotlinx.coroutines.launch
import share.WeChatMiniProgramShare

class ShareClickListener(
    private val view: ImageView,
    private val fragment: ShareDetailFragment):View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300 || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            (view as? ImageView)?.let { ivShare ->
                // 分享微信小程序
                fragment.lifecycleScope.launch {
                    val inviteCode = AppConfig.instance.inviteCode
                    WeChatMiniProgramShare.sendMiniProgram(
                        targetPath = "/pages/splash/splash?code=$inviteCode",
                        title = fragment.getString(R.string.share_home_tips),
                        shareWebUrl = fragment.getShareUrl(),
                        coverByteArray = fragment.resources.openRawResource(
                            ShareDetailFragment.coverImageIds.random()
                        ).use { it.readBytes() }
                    )
                }
            }
        }
    }
}
