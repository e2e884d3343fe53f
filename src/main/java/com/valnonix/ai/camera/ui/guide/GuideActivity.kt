/*
 * Runs the onboarding screen: a looping image banner, three Lottie views of which only the first
 * is started here, and buttons that route the user onward. observeConfig combines the repository's
 * prepare and train-result flows and stores pendingTask, trainingTask and prepareBean.
 * routeToNextPage then reads them to pick a destination: a pending task passes a member check, a
 * running training opens its progress screen, and otherwise the make screen opens. For non-VIP
 * users the route waits in pendingAction until onVipChanged reports membership. The listener
 * classes get this activity and call back into its public members.
 */
package com.valnonix.ai.camera.ui.guide

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import annotations.BindEventBus
import avatar.DigitalAvatarSelectResultEvent
import bean.TrainPrepareBean
import bean.TrainResultBean
import com.airbnb.lottie.LottieAnimationView
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import config.AppConfig
import cache.CacheCleaner
import app.binding.ActivityGuideBinding
import dialog.LoadingDialog
import com.google.gson.internal.StatusBarHelper
import app.guide.ClickDispatcher
import app.guide.FirstAnimatorEndListener
import guide.GuideBannerAdapter
import app.guide.GuideConfigCheck
import app.guide.GuideLifecycleCollector
import app.guide.GuideRouteTask
import guide.GuideStateObserver
import guide.GuideViewModel
import app.guide.LoginGuardClickListener
import app.guide.MemberClickListener
import guide.PrepareFlow
import app.guide.SecondAnimatorEndListener
import app.guide.ThirdAnimatorEndListener
import guide.TrainResultFlow
import app.guide.VipClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import login.LoginDialog
import app.member.MemberHelper
import app.member.MemberHostActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.TextUtil

@BindEventBus
class GuideActivity : MemberHostActivity() {

    val binding by lazy {
        ActivityGuideBinding.bind(layoutInflater.inflate(R.layout.activity_guide, null, false))
    }

    val viewModel: GuideViewModel by viewModels()

    private val bannerAdapter by lazy {
        GuideBannerAdapter(
            listOf(
                R.drawable.guide_banner_1,
                R.drawable.guide_banner_2,
                R.drawable.guide_banner_3
            )
        )
    }

    private val loginDialog by lazy { LoginDialog() }

    val loadingDialog by lazy { LoadingDialog.newInstance(null) }

    /**
     * These three are overwritten together on every emission in observeConfig. pendingTask is
     * public, unlike the other two.
     */
    var pendingTask: TrainResultBean? = null
    private var trainingTask: TrainResultBean? = null
    private var prepareBean: TrainPrepareBean? = null
    var pendingAction: GuideRouteTask? = null
    /**
     * Set only in onPause and kept after onResume, so each resume resumes the view paused most
     * recently.
     */
    private var lastPlayingView: LottieAnimationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, false, 3)
        binding.banner.setAdapter(bannerAdapter)
            .setLoopTime(3000)
            .setScrollTime(1000)
            .start()

        // The listeners are attached before any playback starts, so they also hear the first
        // animation that starts next.
        binding.lottieOne.addAnimatorListener(FirstAnimatorEndListener(this))
        binding.lottieTwo.addAnimatorListener(SecondAnimatorEndListener(this))
        binding.lottieThree.addAnimatorListener(ThirdAnimatorEndListener(this))

        binding.lottieOne.playAnimation()

        binding.startButton.setOnClickListener(ClickDispatcher(this, 0))
        // Observed with this activity as owner, so updates stop after onDestroy.
        CacheCleaner.cleanState.observe(this, GuideStateObserver(this))

        // GuideConfigCheck runs after each combined emission, once the new values have been
        // stored.
        observeConfig(GuideConfigCheck(this))

        lifecycleScope.launch { GuideLifecycleCollector(this@GuideActivity).collect() }

        binding.skipView.setOnClickListener(LoginGuardClickListener(binding.skipView, this))
        binding.vipView.setOnClickListener(VipClickListener(binding.vipView, this))
        binding.memberView.setOnClickListener(MemberClickListener(binding.memberView, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancelling, so the listeners added in onCreate do not hear
        // the cancel.
        binding.lottieOne.removeAllAnimatorListeners()
        binding.lottieTwo.removeAllAnimatorListeners()
        binding.lottieThree.removeAllAnimatorListeners()

        binding.lottieOne.cancelAnimation()
        binding.lottieTwo.cancelAnimation()
        binding.lottieThree.cancelAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFenroDorSelectResultEvent(event: DigitalAvatarSelectResultEvent) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        binding.banner.stop()

        // remember the animation that was running so onResume can continue it
        val lottieOne = binding.lottieOne
        // Checked in order one, two, three. If several are running, all are paused, but only the
        // last one found is remembered and resumed.
        if (lottieOne.isAnimating) {
            lottieOne.pauseAnimation()
            lastPlayingView = lottieOne
        }

        val lottieTwo = binding.lottieTwo
        if (lottieTwo.isAnimating) {
            lottieTwo.pauseAnimation()
            lastPlayingView = lottieTwo
        }

        val lottieThree = binding.lottieThree
        if (lottieThree.isAnimating) {
            lottieThree.pauseAnimation()
            lastPlayingView = lottieThree
        }
    }

    override fun onResume() {
        super.onResume()
        binding.banner.start()

        // Null until some pause has found a running animation, in which case nothing resumes here.
        lastPlayingView?.resumeAnimation()
    }

    override fun onVipChanged(isVip: Boolean) {
        if (isVip) {
            // GuideRouteTask clears pendingAction when it runs, so a later true value finds none.
            pendingAction?.run()
        }
    }

    /**
     * Each call replaces the previous callback on the single lazily created dialog.
     */
    fun showLoginDialog(callback: Function0<Unit>) {
        loginDialog.callback = callback
        loginDialog.show(supportFragmentManager, LoginDialog::class.java.simpleName)
    }

    /** The binding under the name the guide's listeners read. */
    val mBinding get() = binding

    fun hideTaskTips() {
        AppContextHolder.hide(binding.taskTips.root)
    }

    fun routeToNextPage(isAd: Boolean) {
        var task = pendingTask
        if (task == null) {
            // For example, with pendingTask null and a non-empty configured taskId,
            // AppConfig.trainResult is used. With an empty taskId, task stays null and the
            // training and make branches are tried.
            task = if (TextUtil.isNotEmpty(AppConfig.getInstance().taskId())) {
                AppConfig.trainResult
            } else {
                null
            }
        }
        if (task != null) {
            pendingAction = GuideRouteTask(this, task)
            // A null vipCheck counts as non-VIP. Non-VIP users go through the member flow first,
            // and the saved pendingAction runs later from onVipChanged.
            val isVip = MemberHelper.configBean.isVip?.invoke() ?: false
            if (!isVip) {
                launchMember(800001, "guide_z_f", 0, "page_guide")
            } else {
                pendingAction?.run()
            }
        } else if (trainingTask != null) {
            openTrainingProgress()
        } else {
            // With no prepared bean, the make screen opens only for ads: routeToNextPage(false)
            // with all three fields null returns without navigating.
            if (prepareBean == null && !isAd) {
                return
            }
            val intent = Intent(this, FenroDorMakeActivity::class.java)
            if (prepareBean != null) {
                intent.putExtra("param:train_prepare_bean", prepareBean)
            }
            startActivity(intent)
        }
    }

    fun openTrainingProgress() {
        val task = trainingTask
        if (task != null) {
            // A null id is sent as an empty string, so the extra is always present.
            val trainTaskId = task.trainTaskId ?: ""
            val intent = Intent(this, FenroDorMakingActivity::class.java)
            intent.putExtra("param:trainTaskId", trainTaskId)
            startActivity(intent)
        }
        // Runs even when no training task exists, so calling this always hides the tips.
        hideTaskTips()
    }

    fun observeConfig(block: Function0<Unit>?) {
        // catch {} ends a failing source without error. combine emits only after both sides have
        // emitted once, so a side that fails before its first value keeps the observer below from
        // ever running.
        val trainFlow = flow(TrainResultFlow(viewModel.repository.trainResults()))
            .catch { }
        val prepareFlow = flow(PrepareFlow(viewModel.repository.prepareBeans()))
            .catch { }
        // The train result supplies the first two Triple slots, and the prepare bean fills the
        // third.
        combine(prepareFlow, trainFlow) { prepare, train ->
            Triple(train.first, train.second, prepare)
        }.asLiveData().observe(this) { triple ->
            val firstTask = triple.first
            // This local shares the property's name, so the assignments below need this. to reach
            // the fields.
            val trainingTask = triple.second
            val prepareBean = triple.third
            this.pendingTask = firstTask
            this.trainingTask = trainingTask
            this.prepareBean = prepareBean
            block?.invoke()
        }
    }
}
