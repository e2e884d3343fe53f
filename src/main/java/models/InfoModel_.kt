/*
 * Shows one community post as a row of an Epoxy list and passes its taps to callbacks the caller
 * supplies. The chained setters store the post and the callbacks, and `bind` reads them later, so
 * they must be set before the model is bound. Visibility changes from the tracker go to the
 * registered listener, together with this model. `equals` and `hashCode` include the post state,
 * so a changed post makes the list bind the row again.
 */
package models

import android.view.View
import android.widget.Checkable
import app.binding.ItemCommunityInfoBinding
import app.common.AppContextHolder
import app.di.CacheHolder
import app.di.ImageOptions
import base.BaseEpoxyModel
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.xmhl.photoart.baibian.R
import community.CommunityItemUiState
import util.ToastUtils
import viewbinding.ViewBindingRoot

/**
 * A post's author, text, template, like count and actions (the decompiled code's Epoxy model
 * InfoModel_, written by hand). The action callbacks get the post; "use template" gets its
 * template id.
 */
class InfoModel_ : BaseEpoxyModel() {
    /**
     * Until `uiState()` is called, binding renders a default-constructed state.
     */
    private var uiState = CommunityItemUiState()
    /**
     * Each callback stays null until its setter runs. A tap with no callback set does nothing,
     * because every call goes through `?.invoke`.
     */
    private var onUseTemplateClick: ((String) -> Unit)? = null
    private var onShareClick: ((CommunityItemUiState) -> Unit)? = null
    private var onAvatarClick: ((CommunityItemUiState) -> Unit)? = null
    private var onLikeClick: ((CommunityItemUiState) -> Unit)? = null
    private var onMoreClick: ((CommunityItemUiState, View) -> Unit)? = null
    private var visibilityListener: OnModelVisibilityChangedListener<InfoModel_, View>? = null

    fun uiState(uiState: CommunityItemUiState): InfoModel_ {
        this.uiState = uiState
        return this
    }

    fun onUseTemplateClick(listener: (String) -> Unit): InfoModel_ {
        onUseTemplateClick = listener
        return this
    }

    fun onShareClick(listener: (CommunityItemUiState) -> Unit): InfoModel_ {
        onShareClick = listener
        return this
    }

    fun onAvatarClick(listener: (CommunityItemUiState) -> Unit): InfoModel_ {
        onAvatarClick = listener
        return this
    }

    fun onLikeClick(listener: (CommunityItemUiState) -> Unit): InfoModel_ {
        onLikeClick = listener
        return this
    }

    fun onMoreClick(listener: (CommunityItemUiState, View) -> Unit): InfoModel_ {
        onMoreClick = listener
        return this
    }

    /** The listener the visibility tracker's changes go to (the generated models' setter). */
    fun onVisibilityStateChanged(listener: OnModelVisibilityChangedListener<InfoModel_, View>): InfoModel_ {
        visibilityListener = listener
        return this
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: View
    ) {
        // This model is passed as the first argument. With no listener registered, the change is
        // dropped.
        visibilityListener?.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth)
    }

    override fun getDefaultLayout(): Int = R.layout.item_community_info

    override fun createBinding(view: View): ViewBindingRoot = ItemCommunityInfoBinding.bind(view)

    override fun bind(binding: ViewBindingRoot) {
        // The cast holds because `createBinding` builds an `ItemCommunityInfoBinding` for this
        // layout. Any other binding type would throw `ClassCastException`.
        binding as ItemCommunityInfoBinding
        val post = uiState
        // An empty avatar URL loads the default avatar drawable instead. The same drawable is the
        // placeholder while a URL loads, and the image is cropped to a circle.
        CacheHolder.cacheManager.load(
            binding.ivAvatar,
            post.communityAvatarUrl.ifEmpty { R.drawable.ic_avatar_default },
            ImageOptions.ImageOptionsBuilder().placeholder(R.drawable.ic_avatar_default).circle(true).build()
        )
        binding.tvAuthor.text = post.communityAuthorName
        binding.tvDesc.text = post.desc
        // An empty description is set to gone, so it takes no space in the row.
        AppContextHolder.setVisibleOrGone(binding.tvDesc, post.desc.isNotEmpty())
        binding.tvTemplate.text = ToastUtils.getString(R.string.community_template_name, post.templateName)
        // ♥ for a post the user likes, ♡ otherwise.
        binding.tvLike.text = (if (post.likeStatus == 1) "♥ " else "♡ ") + post.likeNum
        // Only `likeStatus` 1 counts as liked. For example, status 1 with 12 likes reads "♥ 12"
        // and is selected, while status 0 reads "♡ 12" and is not.
        binding.tvLike.isSelected = post.likeStatus == 1
        // The button is gone when `templateId` is empty, so its callback can only be reached with
        // a non-empty id.
        AppContextHolder.setVisibleOrGone(binding.tvUseTemplate, post.templateId.isNotEmpty())

        // The listeners are set again on every bind and capture this bind's post, so a recycled
        // view reports the post it now shows. The avatar and the author name share one callback.
        onClick(binding.ivAvatar) { onAvatarClick?.invoke(post) }
        onClick(binding.tvAuthor) { onAvatarClick?.invoke(post) }
        onClick(binding.tvLike) { onLikeClick?.invoke(post) }
        onClick(binding.tvShare) { onShareClick?.invoke(post) }
        onClick(binding.tvUseTemplate) { onUseTemplateClick?.invoke(post.templateId) }
        // Besides the post, the tapped `tvMore` view itself is passed to the callback.
        onClick(binding.tvMore) { onMoreClick?.invoke(post, binding.tvMore) }
    }

    /** Clicks within 300 ms of the view's last accepted click are dropped (Checkable views never). */
    private fun onClick(view: View, action: () -> Unit) {
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            // The last accepted time is stored per view. For example, if the last accepted tap was
            // at 1000 ms, a tap at 1250 (difference 250) is dropped, and a tap at 1301 is accepted
            // and becomes the new reference.
            if (now - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
                AppContextHolder.setSingleClickTime(view, now)
                action()
            }
        }
    }

    /**
     * Two models are equal only if the base model fields and the post state both match.
     */
    override fun equals(other: Any?): Boolean =
        other === this || (other is InfoModel_ && super.equals(other) && uiState == other.uiState)

    /**
     * The hash combines the base hash with the state's hash, which keeps it consistent with
     * `equals`.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + uiState.hashCode()
}
