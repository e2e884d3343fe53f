/*
 * Icon-click callback that, for an entry not in progress, looks up its train result and opens
 * FenroDorHeadSelectActivity with that result attached only when the code is 200002.
 */
package com.valnonix.ai.camera.ui.ixralor

import android.content.Intent
import com.valnonix.ai.camera.ui.calmevex.FenroDorHeadSelectActivity

class ResultClickHandler(private val activity: IxraLorManagerActivity) : (Boolean, String) -> Unit {
    override fun invoke(progress: Boolean, taskId: String) {
        // Clicks with progress true are ignored.
        if (!progress) {
            // A missing result ends the click without any feedback.
            val trainResultBean = activity.viewModel.findTrainResult(taskId) ?: return
            if (trainResultBean.code == 200002L) {
                activity.startActivity(
                    Intent(
                        activity,
                        FenroDorHeadSelectActivity::class.java
                    ).also {
                        it.putExtra(
                            "param:train_result",
                            trainResultBean
                        )
                    }
                )
            }

        }

    }

}
