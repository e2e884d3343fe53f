/*
 * Handles an activity result for MemberHostActivity. It reads a boolean flag from the returned
 * intent, writes a code into that same intent, and then reports the outcome to the host.
 */
package app.member

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import util.IntentExtras

class MemberResultCallback(
    val activity: MemberHostActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val hasMemberAvailable =
            IntentExtras.getBoolean(result.data, "result_param_key", false)
        IntentExtras.putCode(
            800001,
            "result_param_code",
            result.data
        )
        // This is true only when resultCode is RESULT_OK and the flag is true. A cancelled result
        // or an absent flag, which defaults to false, yields false.
        activity.onVipChanged(
            result.resultCode == Activity.RESULT_OK &&
                    hasMemberAvailable
        )
    }
}
