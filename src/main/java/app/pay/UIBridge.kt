/*
 * Holds optional host-app hooks as mutable lambdas; PayHelper calls showLoading and hideLoading
 * when they are set and otherwise uses its own dialog.
 */
package app.pay

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

data class UIBridge(
    /** 外部设置加载头像的实现 */
    var loadAvatar: ((imageView: ImageView) -> Unit)? = null,
    var showLoading: ((activity: Activity) -> Unit)? = null,
    var hideLoading: ((activity: Activity) -> Unit)? = null,
    var wxHandler: ((intent: Intent, handler: IWXAPIEventHandler) -> Unit)? = null,
)
