/*
 * Closes the preview screen by finishing the given activity on any click.
 */
package app.makepreview

import android.view.View
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

class ActivityFinishClickListener(private val activity: MakePreviewActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
