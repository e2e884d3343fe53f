/*
 * Handles a tap on a preview item by moving the selection to the tapped image and recording its
 * URL and id in the view model state.
 */
package app.makepreview

import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import kotlinx.coroutines.flow.update

class SelectItemUpdater(private val activity: MakePreviewActivity) : (MakePreviewItemUiState) -> Unit {
    override fun invoke(item: MakePreviewItemUiState) {
        val viewModel = activity.viewModel
        if (item.isSelect) {
            return
        } else {
            viewModel.mutableUiState.update { state ->
                state.copy(
                    state = 300002,
                    thirdMaterialItemUrl = item.imgUrl,
                    thirdMaterialItemId = item.thirdMaterialItemId,
                    items = state.items.map {
                        // The old selection is cleared and every item with the tapped imgUrl is
                        // selected: with A selected, tapping B turns A off and B on and leaves C
                        // unchanged.
                        if (it.isSelect) {
                            it.copy(isSelect = false)
                        } else if (it.imgUrl == item.imgUrl) {
                            it.copy(isSelect = true)
                        } else {
                            it
                        }
                    })
            }
        }
    }
}
