/*
 * Hosts the home template list: it inflates the layout, wires the recycler view, click, observer
 * and inflate listeners, and starts the first feed load from onViewCreated. UI state comes from
 * HomeViewModel's StateFlow and is collected only while the view lifecycle is started. Repeated
 * equal states are dropped before TemplateStateCollector renders them. EventBus events for a
 * finished generation or an unlocked template go to the view model, which rewrites the matching
 * item and sets its own state code.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.di.ImageOptions
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.annotation.BindEventBus
import app.base.BaseDialogFragment
import app.binding.MakingListBinding
import app.common.AppContextHolder
import app.config.AppConfig
import app.di.CacheHolder
import app.config.CacheCleaner
import app.event.MakeSuccessEvent
import app.event.TemplateUnlockEvent
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
@BindEventBus
class HomeFragment : BaseDialogFragment() {

    companion object {

        const val defaultIndex = 0
    }

    /**
     * 列表绑定对象
     */
    lateinit var binding: MakingListBinding
    /**
     * Read-only alias of binding; reading it before onCreateView assigns binding throws, as with
     * any unset lateinit property.
     */
    val mBinding: MakingListBinding get() = binding

    /**
     * 视图模型
     */
    val viewModel by viewModels<HomeViewModel>()

    val seenIds = LinkedHashSet<Any>()

    /**
     * 恢复时加载用户头像
     */
    override fun onResume() {
        super.onResume()
        (binding.root.findViewById<View>(R.id.iv_home_user_icon) as? ImageView)?.apply {
            // Reloads the avatar on every resume, so a changed AppConfig.avatarUrl shows after
            // returning; the cast skips loading when the id is absent or is not an ImageView.
            CacheHolder.cacheManager.load(this, AppConfig.avatarUrl, ImageOptions.DEFAULT)
        }
    }

    /**
     * 加载布局
     * @param inflater 布局填充器
     * @param container 视图容器
     * @param savedInstanceState 保存实例状态
     * @return 根布局视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false, since the fragment manager adds the returned root to
        // the container itself.
        binding = MakingListBinding.bind(
            inflater.inflate(
                R.layout.fragment_home, container, false
            )
        )
        return binding.root
    }

    /**
     * 启动加载
     * @param view 视图对象
     * @param savedInstanceState 保存实例状态
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.initStatusBar(this)

        // The tracker lets Epoxy models receive visibility callbacks as rows scroll in and out.
        EpoxyVisibilityTracker().attach(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(
            ScrollSyncListener(this)
        )

        //解决闪动
        binding.recyclerView.itemAnimator = null

        val uiState = viewModel.state
        // flowWithLifecycle stops collecting when the view lifecycle drops below STARTED and
        // resumes later, and distinctUntilChanged skips a state equal to the previous one.
        val shared = uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).distinctUntilChanged()
        val collector = TemplateStateCollector(this)
        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        shared.onEach { collector.collect(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.hourglassIcon.setOnClickListener(ClickHandler(0, this))

        CacheCleaner.cleanResult
            .observe(viewLifecycleOwner, Observer(UpdateMakingCountAction(this)))

        binding.stateView.setOnInflateListener(ErrorStateRetryListener(this))

        // Requests page 1 each time the view is created, including after the fragment's view is
        // recreated.
        viewModel.loadFeeds()
    }

    /**
     * 任务记录
     */
    fun hideTaskTips() {
        AppContextHolder.hide(binding.taskTips.root)
    }

    /**
     * 生成成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeSuccessEvent(event: MakeSuccessEvent) {
        viewModel.updateMakeSuccess(event.thirdId)
    }

    /**
     * 解锁成功
     * @param event 解锁事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateUnlockEvent(event: TemplateUnlockEvent) {
        viewModel.updateTemplateUnlock(event.templateId)
    }
}
