/*
 * Shows a paged feed in a RecyclerView watched by an EpoxyVisibilityTracker, driven by
 * FeedViewModel's uiState. Two collectors tied to the lifecycle read the same state:
 * HomeFeedStateCollector runs when FeedItemComparator reports a change, and FeedsCollector runs
 * only when the feeds list itself changes. FeedListener handles refresh and load-more, and
 * onCreate fetches page 1 once. EventBus handlers edit the state in place: a made item has its
 * useNum raised, and an unlocked template has unlock set to 1. Each handler tags the state with
 * its own state code.
 */
package com.valnonix.ai.camera.ui.feed

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import app.common.AppContextHolder
import androidx.lifecycle.viewModelScope
import annotations.BindEventBus
import base.BaseActivity
import com.google.gson.internal.StatusBarHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.xmhl.photoart.baibian.R
import app.binding.ActivityHomeFeedBinding
import event.MakeSuccessEvent
import event.TemplateUnlockEvent
import app.feed.FeedItemComparator
import app.feed.FeedListener
import app.feed.FeedViewModel
import app.feed.FeedsCollector
import app.feed.HomeFeedStateCollector
import app.feed.RetryStateViewListener
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class HomeFeedActivity : BaseActivity() {
    /**
     * Inflated with no parent and attached by setContentView in onCreate, so reading it earlier
     * builds the views without showing them.
     */
    val binding by lazy {
        ActivityHomeFeedBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_home_feed,
                null,
                false
            )
        )
    }

    val viewModel: FeedViewModel by viewModels()

    private val pendingIds = linkedSetOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        val controller = EpoxyVisibilityTracker()
        controller.attach(binding.recyclerView)

        // flowWithLifecycle stops collecting below STARTED and replays the current StateFlow value
        // on restart. Because distinctUntilChanged sits downstream, an unchanged value after a
        // resume is dropped.
        viewModel.uiState
            .flowWithLifecycle(lifecycle)
            .distinctUntilChanged(FeedItemComparator)
            .onEach(HomeFeedStateCollector(this)::collect)
            .launchIn(AppContextHolder.getLifecycleScope(this))

        // Compares whole lists, so a useNum bump from onMakeSuccessEvent reaches FeedsCollector,
        // while a change to state alone does not.
        viewModel.uiState
            .flowWithLifecycle(lifecycle)
            .map { state -> state.feeds }
            .distinctUntilChanged()
            .onEach(FeedsCollector(this)::collect)
            .launchIn(AppContextHolder.getLifecycleScope(this))

        binding.ivBack.setOnClickListener { finish() }

        binding.stateView.setOnInflateListener(RetryStateViewListener(this))

        // Pull down reloads page 1; reaching the bottom loads the next page.
        binding.refreshLayout.setOnRefreshLoadMoreListener(FeedListener(this))

        // Runs in viewModelScope rather than the activity's scope, so destroying this instance
        // does not cancel the fetch. A recreated activity calls it again from its own onCreate.
        viewModel.viewModelScope.launch { viewModel.fetchPage(1) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeSuccessEvent(event: MakeSuccessEvent) {
        // Read, build, compareAndSet: if another writer changed _uiState between the read and the
        // set, the set fails and the loop maps the fresh value again.
        while (true) {
            val currentState = viewModel._uiState.value
            val updatedFeeds = currentState.feeds.map { item ->
                if (item.thirdId == event.thirdId) {
                    item.copy(useNum = item.useNum + 1)
                } else {
                    item
                }
            }
            val updateState = currentState.copy(feeds = updatedFeeds, state = 90000001)

            if (viewModel._uiState.compareAndSet(currentState, updateState)) {
                break
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateUnlockEvent(event: TemplateUnlockEvent) {
        // ui thread
        while (true) {
            val currentState = viewModel._uiState.value
            // Items already unlocked are copied with the same value, so only templateId matches
            // that had another unlock value change the list.
            val updatedFeeds = currentState.feeds.map { item ->
                if (item.templateId == event.templateId) {
                    item.copy(unlock = 1)
                } else {
                    item
                }
            }
            val updateState = currentState.copy(feeds = updatedFeeds, state = 90000002)

            if (viewModel._uiState.compareAndSet(currentState, updateState)) {
                break
            }
        }
    }
}
