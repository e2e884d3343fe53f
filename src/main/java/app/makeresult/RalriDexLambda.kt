/*
 * On an item click, opens RalriDexActivity with every adapter item as an ImageItem. It does this
 * only when the list is non-empty and no url is empty; otherwise nothing happens.
 */
package app.makeresult

import android.text.TextUtils
import app.model.ImageItem
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity

class RalriDexLambda(private val activity: MakeResultActivity) :
    Function1<MakeResultItemUiState, Unit> {
    override fun invoke(p1: MakeResultItemUiState) {
        // Uses the adapter's whole items list, and the clicked item's url goes in as the last
        // argument.
        val list = activity.imageAdapter.items.map { ImageItem(it.id, it.imgUrl) }
        // Set when any result image has no url yet
        var isEmpty = false
        if (list.isNotEmpty()) {
            for (item in list) {
                if (TextUtils.isEmpty(item.url)) {
                    isEmpty = true
                    break
                }
            }
        }
        if (list.isNotEmpty() && !isEmpty) {
            // The task id from view model state is used unless it is empty, in which case the
            // activity's imageTaskId is used.
            RalriDexActivity.Navigator.start(
                activity,
                activity.name,
                activity.thirdId,
                activity.thirdMaterialItemId,
                activity.viewModel.stateFlow.value.imageTaskId.ifEmpty { activity.imageTaskId },
                activity.coverUrl,
                list, p1.imgUrl)
        }
    }
}
