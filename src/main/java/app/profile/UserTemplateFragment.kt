/*
 * Shows a user's templates in a two-column grid inside a dialog, driven by the activity-scoped
 * ProfileViewModel. onViewCreated asks for the first page for bizId, then collects the view
 * model's state flow and switches the state view between loading, content, empty and retry. In
 * content state each feed item becomes a TemplateItemModel: a click opens the preview, records
 * usage and reports analytics, and an exposure is reported once per item id. The error layout's
 * retry button fetches the first page again.
 */
package app.profile

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseDialogFragment
import app.binding.UserTemplateBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xmhl.photoart.baibian.R
import ext.lastClickTime
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import template.TemplateItemModel
import app.ext.BundleUtils

class UserTemplateFragment : BaseDialogFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: UserTemplateBinding

    /**
     * Read lazily from the arguments, and -1 when "biz_id" is missing.
     */
    private val bizId by lazy { BundleUtils.getInt(arguments, "biz_id", -1) }

    /**
     * Shared with the host activity, so other screens in the same activity see the same state.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()

    // 记录已经上报过曝光的item
    private val loadedPageIds = mutableSetOf<Long>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // Without this tracker the onVisibilityChanged callbacks below would never fire.
        EpoxyVisibilityTracker().attach(binding.recyclerView)
        // The retry button exists only once the state view inflates the error layout, so its
        // listener is attached on inflation.
        binding.stateView.setOnInflateListener { layoutResource, inflatedView ->
            if (layoutResource == R.layout.common_error_layout) {
                val retryView = inflatedView.findViewById<View>(R.id.tv_retry)
                retryView.setOnClickListener {
                    // 300ms 内的重复点击忽略
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: a click at 1000 ms and another at 1200 ms gives a gap of 200, which
                    // is not above 300, so the second click is ignored. A Checkable view skips the
                    // time check.
                    if (currentTimeMillis - retryView.lastClickTime > 300L || retryView is Checkable) {
                        retryView.lastClickTime = currentTimeMillis
                        viewModel.fetchFirstPage(bizId)
                    }
                }
            }
        }
        onInitialize()
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, and
        // distinctUntilChanged drops an emission equal to the previous one.
        viewModel.scope
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .onEach {
                when (it.state) {
                    300001 -> binding.stateView.showLoading()
                    300002 -> {
                        binding.stateView.showContent()
                        // Rebuilds the whole model list from it.feeds on each content emission.
                        // Each model's id is the item's templateId.
                        binding.recyclerView.withModels {
                            it.feeds.forEachIndexed { index, item ->
                                add(
                                    TemplateItemModel()
                                        .itemId(item.templateId)
                                        .item(item)
                                        // 奇数右侧，偶数左侧。
                                        .leftPos(index % 2 == 0)
                                        .itemClick { _ ->
                                            MakePreviewActivity.Launcher.startWithTemplateId(
                                                activity,
                                                source = "page_profile",
                                                templateId = item.templateId
                                            )
                                            // Runs after the preview launch, so usage is recorded
                                            // even though the activity opens first.
                                            viewModel.userUseTemplate(item.templateId)
                                            Analytics.reportTemplateClick(
                                                "page_profile",
                                                item.thirdId
                                            )
                                        }
                                        .onVisibilityChanged { model, _, percentVisibleHeight ->
                                            if (percentVisibleHeight >= 50f
                                                && !loadedPageIds.contains(model.id())
                                            ) {
                                                // item上报
                                                Analytics.reportExposure(item.thirdId, "page_profile")
                                                // The id is remembered for this fragment instance's
                                                // lifetime, so scrolling back does not report the
                                                // same item again.
                                                loadedPageIds.add(model.id())
                                            }
                                        }
                                )
                            }
                        }
                    }
                    300003 -> binding.stateView.showEmpty()
                    300004 -> binding.stateView.showRetry()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onInitialize() {
        // Called from onViewCreated, so every new view starts from the first page for bizId.
        viewModel.fetchFirstPage(bizId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching to the container, because the fragment system
        // adds the returned root itself.
        binding = UserTemplateBinding.bind(
            inflater.inflate(
                R.layout.fragment_user_template, container, false
            )
        )
        return binding.root
    }

}
