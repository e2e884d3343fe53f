/*
 * Runs when the success progress animation ends: it opens the result screen with the train result,
 * then closes the making page.
 */
package fenrodor

import android.animation.Animator
import android.content.Intent
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity

/**
 * Destructured part of [UiStateUpdater.update]
 */
class NavigateToResultAction(
    private val activity: FenroDorMakingActivity,
    private val uiState: FenroDorMakingUiState
) : (Animator) -> Unit {

    override fun invoke(animator: Animator) = uiState.trainResultBean?.also {
        val intent = Intent(activity, DigitalSelectResultActivity::class.java)
        intent.putExtra("param:train_result", it)
        activity.startActivity(intent)
    }.let {
        activity.finish()
    }
}
