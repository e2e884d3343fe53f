/*
 * Progress-click callback that picks the next screen from the progress flag: true opens
 * FenroDorMakeActivity with the matching prepare bean, false opens FenroDorMakingActivity with the
 * task id.
 */
package com.valnonix.ai.camera.ui.ixralor

import android.content.Intent
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity

class TaskClickHandler(private val activity: IxraLorManagerActivity) : (Boolean, String) -> Unit {
    override fun invoke(progress: Boolean, taskId: String) {
        if (progress) {
            // find returns the first entry whose prepareTrainTaskId equals taskId, or null when
            // none matches.
            val currentTask = activity.viewModel.trainPrepareList.find { it.prepareTrainTaskId == taskId }

            activity.startActivity(
                Intent(
                    activity,
                    FenroDorMakeActivity::class.java
                ).also {
                    // Without a match the make screen still starts, just with no prepare bean
                    // extra.
                    if (currentTask != null) {
                        it.putExtra("param:train_prepare_bean", currentTask)
                    }
                }
            )
        } else {
            activity.startActivity(
                Intent(
                    activity,
                    FenroDorMakingActivity::class.java
                ).also {
                    it.putExtra(
                        "param:trainTaskId",
                        taskId
                    )
                }
            )
        }
    }

}
