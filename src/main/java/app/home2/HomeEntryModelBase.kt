/*
 * Epoxy model base for the home entry row. Binding only gives the feed button a debounced listener
 * that opens the home feed, and unbind leaves that listener attached.
 */
package app.home2

import base.BaseEpoxyModel
import viewbinding.ViewBindingRoot
import databinding.HomeEntryBinding

abstract class HomeEntryModelBase : BaseEpoxyModel() {

    final override fun getViewType(): Int = 2
    final override fun bind(viewBinding: ViewBindingRoot) {
        with(viewBinding as HomeEntryBinding) {
            val btnFeeds = tvHomeFeed
            // A new listener is created on every bind and replaces the previous one.
            btnFeeds.setOnClickListener(OpenHomeFeedClickListener(btnFeeds))
        }
    }

    final override fun unbind(viewBinding: ViewBindingRoot) {
        with(viewBinding as HomeEntryBinding) {

        }
    }
}
