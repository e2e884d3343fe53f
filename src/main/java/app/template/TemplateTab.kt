/*
 * Shows one page of the template feed in a pull-to-refresh list. The fragment creates its
 * FeedViewModel, renders every uiState emission into the state view and the Epoxy list, and loads
 * data through fetchPage and loadNextPage. The page kind comes from the "type" argument set by
 * create, and the feed is filtered by kind at render time. Refresh and load-more finish their
 * gestures by reading uiState after the fetch returns.
 */
package app.template

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base.BaseDialogFragment
import app.feed.FeedViewModel
import app.home.PageStates
import com.airbnb.epoxy.EpoxyRecyclerView
import com.github.nukc.stateview.StateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import template.TemplateItemModel

/**
 * One page of TemplateAllActivity: the template feed's templates of one kind, official ones
 * (type 0, belongOfficial 1) or the creators' (type 1), page by page.
 */
class TemplateTab : BaseDialogFragment(), OnRefreshLoadMoreListener, StateView.OnInflateListener {

    /**
     * Lazy so it is read after create has set the arguments; without them requireArguments throws.
     */
    private val type by lazy { requireArguments().getInt("type") }

    val viewModel: FeedViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_template_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val recyclerView = view.findViewById<EpoxyRecyclerView>(R.id.recycler_view)
        val stateView = view.findViewById<StateView>(R.id.state_view)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        stateView.setOnInflateListener(this)
        // flowWithLifecycle collects only while the view is at least started, and launchIn on the
        // view's scope stops collection when the view is destroyed.
        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
            when {
                PageStates.isLoading(state.state) -> stateView.showLoading()
                PageStates.isError(state.state) -> stateView.showRetry()
                else -> stateView.showContent()
            }
            recyclerView.withModels {
                // Official items (belongOfficial 1) go to type 0 and all other items to any other
                // type; index counts only the kept items, so leftPos alternates, e.g. 0 left, 1
                // right.
                state.feeds.filter { (it.belongOfficial == 1) == (type == 0) }.forEachIndexed { index, item ->
                    add(TemplateItemModel().apply {
                        id(item.templateId)
                        uiState = item
                        leftPos = index % 2 == 0
                        onItemClick = {
                            MakePreviewActivity.startWithTemplateId(activity, "page_all", item.templateId)
                            viewModel.viewModelScope.launch { viewModel.fetchDetail(item.templateId) }
                            Analytics.reportTemplateClick("page_all", item.thirdId)
                        }
                    })
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Skipped when state is restored, so a recreated fragment does not request page 1 again.
        if (savedInstanceState == null) viewModel.viewModelScope.launch { viewModel.fetchPage(1) }
    }

    /** The error layout's retry loads page 1 again. */
    override fun onInflate(layoutResId: Int, view: View) {
        if (layoutResId == R.layout.common_error_layout) {
            view.findViewById<View>(R.id.tv_retry).setOnClickListener {
                viewModel.viewModelScope.launch { viewModel.fetchPage(1) }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.viewModelScope.launch {
            viewModel.fetchPage(1)
            // fetchPage is awaited first, so the refresh counts as successful only when uiState
            // ends at state 300006.
            refreshLayout.finishRefresh(viewModel.uiState.value.state == 300006)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.viewModelScope.launch {
            viewModel.loadNextPage()
            // 300007 ends loading normally, 300008 also marks that no more data follows, and any
            // other state reports failure.
            when (viewModel.uiState.value.state) {
                300007 -> refreshLayout.finishLoadMore(true)
                300008 -> refreshLayout.finishLoadMoreWithNoMoreData()
                else -> refreshLayout.finishLoadMore(false)
            }
        }
    }

    companion object {
        fun create(type: Int) = TemplateTab().apply { arguments = bundleOf("type" to type) }
    }
}
