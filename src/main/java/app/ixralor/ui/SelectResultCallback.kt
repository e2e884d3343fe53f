/*
 * Handles the result of an activity launched from the manager screen. When the result carries a
 * non-blank param:select_url, the activity's pendingUiState is rebuilt with that URL and
 * fromSelect = true and passed to handleUiState.
 */
package app.ixralor.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity
import util.IntentExtras

class SelectResultCallback(private val activity: IxraLorManagerActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        val selectedUrl = IntentExtras.getString(data, "param:select_url", "")
        // A blank or missing URL returns here and leaves pendingUiState untouched for a later
        // result.
        if (selectedUrl.isBlank()) return

        var changed: IxraLorUiState? = null
        val pending = activity.pendingUiState
        if (pending != null) {
            changed = IxraLorUiState(
                imageUrl = selectedUrl,
                time = pending.time,
                state = pending.state,
                selected = pending.selected,
                isDefault = pending.isDefault,
                taskId = pending.taskId,
                taskTipText = pending.taskTipText,
                fromSelect = true
            )
        }
        changed?.let { activity.handleUiState(it) }

        // Cleared after every non-blank result, including when nothing was pending.
        activity.pendingUiState = null
    }
}
