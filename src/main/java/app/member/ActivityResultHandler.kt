/*
 * Turns an activity result into one success flag for the loading fragment, after tagging the
 * returned intent with a result code.
 */
package app.member

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import util.IntentExtras

internal class ActivityResultHandler(private val fragment: LoadingFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        val isSuccess = IntentExtras.getBoolean(activityResult.data, "result_param_key", false)
        IntentExtras.putCode(800001, "result_param_code", activityResult.data)
        // Both RESULT_OK and a true extra are required; a missing extra counts as false.
        fragment.onLoadingStateChanged(activityResult.resultCode == Activity.RESULT_OK && isSuccess)
    }
}
