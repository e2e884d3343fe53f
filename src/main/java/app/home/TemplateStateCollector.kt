/*
 * Turns a TemplateUiState into what HomeFragment shows. A state can show loading, empty or retry
 * on the StateView, or it can show content. For content, the list is rebuilt from models: a
 * banner, a title row, one template card per feed, and a load-more footer. Clicks on these models
 * start activities or call back into the fragment's view model. The fragment's binding is read on
 * each call, so collect must run while the views exist.
 */
package app.home

import analytics.Analytics
import android.content.Intent
import app.home2.BannerItemModel
import app.home2.LoadMoreModel
import app.home2.TitleItemModel
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity
import com.valnonix.ai.camera.ui.feed.HomeFeedActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xmhl.photoart.baibian.R
import template.TemplateItemModel

/**
 * Renders the home template list state into HomeFragment's views.
 */
class TemplateStateCollector(
    private val fragment: HomeFragment
) {

    fun collect(uiState: TemplateUiState) {
        fragment.mBinding.apply {
            when {
                // Branches are tried in order, and only the first matching check picks what
                // stateView shows.
                PageStates.isLoading(uiState.state) -> {
                    stateView.showLoading()
                }

                PageStates.isEmpty(uiState.state) -> {
                    stateView.showEmpty()
                }

                // Any state of 90000001 or above also shows content, even if PageStates.isSuccess
                // rejects it. It only reaches this branch if the loading and empty checks above
                // did not match.
                PageStates.isSuccess(uiState.state) || uiState.state >= 90000001 -> {
                    stateView.showContent()
                    recyclerView.withModels {
                        add(BannerItemModel().apply {
                            withHomeItemBanner()
                            onItemClick(BannerClickHandler(fragment))
                            onCreativeCenterClick {
                                CreativeCenterActivity.launch(fragment.activity)
                            }
                            onSwitchDigitalClick {
                                fragment.activity?.let {
                                    IxraLorManagerActivity.Navigator.start(it)
                                }
                            }
                            // Page 0 of the banner sets ic_home_title on the toolbar, and every
                            // other page sets ic_mine_title.
                            onPageSelected { position ->
                                if (position == 0) {
                                    fragment.mBinding.toolbar.setImageResource(R.drawable.ic_home_title)
                                } else {
                                    fragment.mBinding.toolbar.setImageResource(R.drawable.ic_mine_title)
                                }
                            }
                        })
                        add(TitleItemModel().apply {
                            withTitleId()
                            onAllClick = {
                                fragment.activity?.let { context ->
                                    context.startActivity(Intent(context, HomeFeedActivity::class.java))
                                }
                            }
                        })
                        uiState.feeds.forEachIndexed { index, feed ->
                            add(TemplateItemModel().apply {
                                id(feed.templateId)
                                item(feed)
                                // Even indexes such as 0 and 2 set leftPos true, and odd ones such
                                // as 1 and 3 set it false.
                                leftPos = index % 2 == 0
                                onItemClick = {
                                    fragment.activity?.let {
                                        MakePreviewActivity.startWithTemplateId(
                                            it,
                                            "page_home",
                                            feed.templateId
                                        )

                                        // This runs only when the fragment has an activity. After
                                        // the preview starts, the view model refreshes this
                                        // template. The click is reported with the feed's thirdId,
                                        // not its templateId.
                                        fragment.viewModel.refreshFeed(feed.templateId)
                                        Analytics.reportTemplateClick("page_home", feed.thirdId)
                                    }
                                }
                                // Each card gets its own exposure listener that holds the fragment
                                // and this feed.
                                exposureListener(ExposureListener(fragment, feed))
                            })
                        }
                        // The footer needs at least 10 feeds: with 10 it is added, and with 9 it
                        // is not.
                        if (uiState.feeds.size >= 10) {
                            add(LoadMoreModel().apply { withLoadMore() })
                        }
                    }
                }

                // This is reached only when no earlier branch matched; if no branch matches,
                // stateView is left unchanged.
                PageStates.isError(uiState.state) -> {
                    stateView.showRetry()
                }
            }
        }
    }
}
