package about

import android.view.View
import com.valnonix.ai.camera.ui.mine.activity.AboutUsActivity

/**
 * @Description: 关闭
 */
class CloseClickListener(private val activity: AboutUsActivity) : View.OnClickListener {
	/**
	 * Any click closes the screen; the clicked view is ignored.
	 */
	override fun onClick(v: View?) {
		activity.finish()
	}

}
