/*
 * Click listener that finishes the result activity on any click.
 */
package app.makeresult

import android.view.View
import com.valnonix.ai.camera.ui.result.MakeResultActivity

class ResultCloseListener(private val activity: MakeResultActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
