/*
 * Closes the given activity when the view it is attached to is clicked.
 */
package app.ralridex

import android.view.View
import com.valnonix.ai.camera.ui.again.RalriDexActivity

class RalriDexBackClick(
    private val activity: RalriDexActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
