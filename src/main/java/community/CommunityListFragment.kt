/*
 * Shows a paged community feed in an Epoxy recycler view, backed by a CommunityViewModel built for
 * the bizId argument. View-model state is collected while the fragment is started and
 * deduplicated. Each state is then handed to CommunityStateCollector. renderFeed turns a state
 * into one image model, chosen by image count, plus one info model per item. Refresh, load-more
 * and error-state handling go to listener objects that receive the fragment, while item callbacks
 * and two EventBus events route actions into the view model. A bizId of -1 marks the main square:
 * only then does the toolbar show and do avatar clicks open profiles.
 */
package community

import analytics.Analytics
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import args.BundleUtils
import app.base.BaseBindingFragment
import app.callbacks.HomeTabCallback
import app.callbacks.RefreshListener
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.valnonix.ai.camera.ui.profile.UserProfileActivity
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import databinding.FragmentCommunityListBinding
import dimen.DimenResolver
import eventbus.BindEventBus
import events.MakeSuccessEvent
import events.PublishCommunityEvent
import json.JsonUtils
import com.google.gson.internal.StatusBarHelper
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import models.ImageFourModel_
import models.ImageThreeModel_
import models.ImageTowModel_
import models.InfoModel_
import models.OneImageModel_
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import report.PopupHolder
import app.share.ShareFragment
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

@BindEventBus
class CommunityListFragment : BaseBindingFragment() {

    /**
     * Read lazily from the arguments on first use; it is -1 when absent, and -1 is treated
     * throughout as the main square rather than a single biz feed.
     */
    val bizId: Int by lazy {
        BundleUtils.getInt(arguments, "biz_id", -1)
    }

    lateinit var mBinding: FragmentCommunityListBinding

    /**
     * Scoped to this fragment, so each instance gets its own view model built for its bizId; the
     * factory reads bizId, which triggers the lazy argument read.
     */
    val viewModel by viewModels<CommunityViewModel>(ownerProducer = { this }, factoryProducer = { CommunityViewModelFactory(bizId) })

    /**
     * Thread-safe set backed by a ConcurrentHashMap; it is emptied in onDestroyView, so a
     * recreated view starts with no ids recorded.
     */
    val seenIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentCommunityListBinding.bind(inflater.inflate(R.layout.fragment_community_list, container, false))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.initStatusBar(this)

        // Epoxy only reports model visibility changes when a tracker is attached, so the exposure
        // callbacks set in renderFeed depend on this line.
        EpoxyVisibilityTracker().attach(mBinding.recyclerView)

        // flowWithLifecycle collects only while the fragment's lifecycle is at least STARTED and
        // resumes on return; distinctUntilChanged drops a state equal to the previous one by
        // data-class equality, so an unchanged state is not handled twice.
        viewModel.state.flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach { CommunityStateCollector(this).emit(it) }
            .launchIn(AppContextHolder.getLifecycleScope(this))

        // The state view inflates its layouts lazily, so the retry button can only be wired once
        // the error layout appears.
        mBinding.stateView.setOnInflateListener(StateInflateListener(this))

        mBinding.refreshLayout.setOnRefreshListener(RefreshListener(this))
        val homeTabCallback = HomeTabCallback(this)
        mBinding.refreshLayout.setOnLoadMoreListener(homeTabCallback)
        // The toolbar is visible only on the main square, where bizId is -1.
        mBinding.toolbar.isVisible = bizId == -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        seenIds.clear()
    }

    override fun loadData() {
        viewModel.loadFirstPage()
    }

    /**
     * Holds the most recent more-menu popup; each more-click replaces it with a new holder.
     */
    var popupMenu: PopupHolder? = null

    /**
     * Rebuilds every Epoxy model from the given state on each call. An item with 3 URLs adds an
     * ImageThreeModel_ followed by an InfoModel_, and an item with 5 URLs falls into the
     * four-image model. An item with no URLs adds only the InfoModel_.
     */
    fun renderFeed(uiState: CommunityUiState) {
        mBinding.recyclerView.withModels {
            for (item in uiState.feed) {
                if (item.imgUrls.size == 1) {
                    OneImageModel_().also {
                        // The id combines communityId with the URL list as JSON, so a change to
                        // the post's image list changes the model id.
                        it.id(item.communityId, JsonUtils.toJson(item.imgUrls))
                        it.imageUrl(item.imgUrls[0])
                        it.onImageClick(OneImageClickListener(this@CommunityListFragment))
                        add(it)
                    }
                } else if (item.imgUrls.size == 2) {
                    ImageTowModel_().also {
                        it.id(item.communityId, JsonUtils.toJson(item.imgUrls))
                        it.imageUrls(item.imgUrls)
                        it.onImageClick(TwoImageClickListener(this@CommunityListFragment))
                        add(it)
                    }
                } else if (item.imgUrls.size == 3) {
                    ImageThreeModel_().also {
                        it.id(item.communityId, JsonUtils.toJson(item.imgUrls))
                        it.imageUrls(item.imgUrls)
                        it.onImageClick(ThreeImageClickListener(this@CommunityListFragment))
                        add(it)
                    }
                } else if (item.imgUrls.size >= 4) {
                    ImageFourModel_().also {
                        it.id(item.communityId, JsonUtils.toJson(item.imgUrls))
                        it.imageUrls(item.imgUrls)
                        it.onImageClick(FourImageClickListener(this@CommunityListFragment))
                        add(it)
                    }
                }

                InfoModel_().also {
                    // Keyed on communityId alone, unlike the image model added above it.
                    it.id(item.communityId)
                    it.uiState(item)
                    // The page name is page_square on the main square and page_other otherwise;
                    // the same value goes to the preview launch and to the analytics report.
                    it.onUseTemplateClick { templateId ->
                        var page = if (bizId == -1) {
                            "page_square"
                        } else {
                            "page_other"
                        }
                        MakePreviewActivity.Launcher.startWithTemplateId(
                            this@CommunityListFragment.activity,
                            page,
                            templateId.toLong()
                        )
                        viewModel.useCount(templateId.toLong())
                        Analytics.reportTemplateClick(page, item.thirdId)
                    }
                    // Inside this lambda, it is the clicked item's state, not the model builder;
                    // with an empty URL list the item's thumbnail is shared instead.
                    it.onShareClick {
                        val shareType = 1
                        val imageUrl = it.imgUrls.firstOrNull() ?: item.thumbnailImageUrl
                        // Using the current time as the tag gives each shown dialog a distinct
                        // fragment tag.
                        ShareFragment.Factory.newInstance(
                            shareType,
                            imageUrl,
                            item.communityId,
                            it.templateId,
                            it.thirdId
                        ).show(childFragmentManager, System.currentTimeMillis().toString())
                    }
                    it.onAvatarClick {
                        // On a bizId feed the click is ignored, so profile navigation happens only
                        // on the main square.
                        if (bizId != -1) {
                            return@onAvatarClick
                        }
                        // 社区中点击头像进入个人主页
                        UserProfileActivity.Navigator.start(activity, item.bizId, 0)
                    }
                    it.onLikeClick {
                        viewModel.like(it.communityId)
                    }
                    it.onMoreClick { uiState, view ->
                        val context = activity ?: return@onMoreClick
                        val menuView = CommunityMenuView(context)
                        // The report entry is hidden when belongMine equals 1.
                        menuView.setShowReport(uiState.belongMine != 1)
                        menuView.onDeleteClick = DeleteClickCallback(uiState, this@CommunityListFragment)
                        menuView.onEditClick = StartTemplatePublishAction(this@CommunityListFragment, context, uiState)
                        menuView.onReportClick = ReportSuccessAction(this@CommunityListFragment)

                        // The drop-down shifts left by the dp_14 dimension and down by dp_4 from
                        // the anchor, and it is shown only if the new window is not already
                        // showing.
                        popupMenu = PopupHolder(context, menuView)
                        val xOffset = -DimenResolver.getDimensionPixelSize(R.dimen.dp_14)
                        popupMenu?.let { holder ->
                            val yOffset = DimenResolver.getDimensionPixelSize(R.dimen.dp_4)
                            if (!holder.window.isShowing) {
                                PopupWindowCompat.showAsDropDown(holder.window, view, xOffset, yOffset, Gravity.BOTTOM)
                            }
                        }
                    }
                    // This fires as the row's visibility changes, which relies on the tracker
                    // attached in onViewCreated.
                    it.onVisibilityStateChanged(CommunityItemExposureCallback(this@CommunityListFragment, item))
                    add(it)
                }
            }
        }
    }

    /**
     * EventBus delivers both events on the main thread; each handler passes only the event's id to
     * the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeSuccessEvent(event: MakeSuccessEvent) {
        viewModel.onMakeSuccess(event.thirdId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishCommunityEvent(event: PublishCommunityEvent) {
        viewModel.onPublishCommunity(event.id)
    }
}
