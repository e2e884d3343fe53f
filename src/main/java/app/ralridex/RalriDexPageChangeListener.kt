/*
 * Keeps the page counter and the view model's cover in step with the banner's selected page. It
 * uses the images from the state captured at construction, so position must index into that list.
 */
package app.ralridex

import com.valnonix.ai.camera.ui.again.RalriDexActivity
import app.binding.RalriDexBinding
import kotlinx.coroutines.flow.update
import com.youth.banner.listener.OnPageChangeListener

class RalriDexPageChangeListener(val binding: RalriDexBinding, val activity: RalriDexActivity, val imageState: RalriDexUiState) : OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        binding.tvIndicator.text = (position + 1).toString()
        val viewModel = activity.viewModel
        val imageInfo = imageState.images[position]
        // update swaps in a copy that changes only cover and keeps every other field of the
        // current state.
        viewModel.uiStateFlow.update { it.copy(cover = imageInfo) }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
