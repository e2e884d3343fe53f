/*
 * Runnable that leaves the guide screen after training results arrive: it clears the pending
 * action, then goes home or to the selection result screen, and finishes in every case.
 */
package app.guide

import android.content.Intent
import bean.TrainResultBean
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity
import com.valnonix.ai.camera.ui.guide.GuideActivity
import com.valnonix.ai.camera.ui.home.MainActivity

class GuideRouteTask(
    val activity: GuideActivity,
    val trainResult: TrainResultBean
) : Runnable {
    override fun run() {
        activity.pendingAction = null
        // 如果有用户默认模型，进入首页
        val hasDefault = trainResult.heads?.any {
            it.type == "USER_DEFAULT"
        } == true

        if (hasDefault) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        } else {
            // With no pending task nothing is started, but the activity still finishes below.
            activity.pendingTask?.let {
                val intent = Intent(activity, DigitalSelectResultActivity::class.java).apply {
                    // The pending task travels under this extra key, which the result screen must
                    // read with the same name.
                    putExtra("param:train_result", it)
                }
                activity.startActivity(intent)
            }
            activity.finish()
        }
    }
}
