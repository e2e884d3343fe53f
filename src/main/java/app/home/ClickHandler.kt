package app.home

import android.view.View
import androidx.fragment.app.DialogFragment
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity

/**
 * kind decides how target is cast: 0 expects a HomeFragment, any other value a dialog; any other
 * type throws ClassCastException.
 */
class ClickHandler(
    val kind: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {

            0 -> {
                val fragment = target as HomeFragment

                // Navigation is skipped when the fragment has no activity, but the task tips still
                // show.
                fragment.activity?.let {
                    IxraLorManagerActivity.Navigator.start(
                        it
                    )
                }

                fragment.hideTaskTips()
            }

            else -> {
                (target as DialogFragment).dismiss()
            }
        }
    }
}
