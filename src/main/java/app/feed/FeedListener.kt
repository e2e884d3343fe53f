package app.feed

import android.view.KeyEvent
import androidx.activity.q_2
import app.coroutines.launch
import app.crop.AspectRatioListener
import app.refresh.RefreshLayout
import app.refresh.listener.RefreshListener
import com.valnonix.ai.camera.ui.feed.HomeFeedActivity
import com.valnonix.ai.camera.ui.view.CropView

// Shared listener: the target is either a CropView or a HomeFeedActivity.
internal class FeedListener(private val target: KeyEvent.Callback) :
    AspectRatioListener,
    RefreshListener {

    /**
     * Only valid when target is a CropView; any other target throws ClassCastException.
     */
    override fun onAspectRatioChanged(aspectRatio: Float) {
        val cropView = target as CropView
        cropView.cropImageView.setTargetAspectRatio(aspectRatio)
    }

    /**
     * Only valid when target is a HomeFeedActivity. The next page loads in the view model's scope,
     * not the listener's.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val activity = target as HomeFeedActivity
        val viewModel = activity.viewModel
        q_2.d(viewModel).launch {
            viewModel.loadNextPage()
        }
    }

}
