/*
 * Screen for creating or editing a template from photos, a name, a price and a push type. An
 * optional template passed in the intent fills templateState, the view model's live data and the
 * adapter, and its type decides which controls stay editable. Photo changes go through toggleItem,
 * which rewrites templateState.urls before setItems refreshes the list and the submit button. The
 * marquee scroll job starts in onCreate, is cancelled in onPause and restarts in onResume.
 * Launcher.start packs the template under the same extra key that is read here.
 */
package com.valnonix.ai.camera.ui.createedit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter.DragCallback
import app.adapter.SelectedImageAdapter
import app.base.BaseActivity
import app.binding.ActivityCreativeEditBinding
import app.camera2.MarqueeScrollLoop
import coroutine.CoroutineScopes
import app.createedit.BackPressCallback
import app.createedit.CreateClickListener
import app.createedit.CreativeEditViewModel
import app.createedit.EditClickListener
import app.createedit.ItemClickListener
import app.createedit.ItemsObserver
import app.createedit.NameTextWatcher
import app.createedit.NavigationBarListener
import app.createedit.PaymentTextWatcher
import app.createedit.PushTypeClickListener
import app.createedit.SubListClickListener
import app.createedit.SubmitClickListener
import app.createedit.SubmitObserver
import app.data.TemplateModel
import logging.Logger
import app.model.PhotoItem
import app.model.TemplateState
import app.model.UrlItem
import app.util.DebugFlags
import util.ToastUtils as ResUtils
import com.gyf.immersionbar.ImmersionBar
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialog.ConfirmDialog
import ui.dialog.PicSelectDialog

class CreativeEditActivity : BaseActivity() {

    val binding: ActivityCreativeEditBinding by lazy(BindingFactory(this))

    val viewModel: CreativeEditViewModel by viewModels()

    /**
     * Null when the activity was started without a template; onCreate and handleBack treat that
     * null as a new template.
     */
    private val templateModel: TemplateModel? by lazy {
        (intent.getParcelableExtra("param:template_model") as TemplateModel?)
    }

    /**
     * Starts with only the add button. Tapping an item opens the picker, and removing one goes
     * through ItemRemoveHandler.
     */
    val adapter: SelectedImageAdapter by lazy {
        val a = SelectedImageAdapter().apply {
            setItems(listOf(PhotoItem(isAddButton = true)))
            onItemClick = ShowPickerDialog(this@CreativeEditActivity)
            onItemRemove = ItemRemoveHandler(this@CreativeEditActivity)
        }
        a
    }

    val helper: Lazy<CreativeEditHelper> = lazy { CreativeEditHelper() }

    /**
     * A single picker dialog is shared: its first option asks for camera permissions and its
     * second for storage access.
     */
    val pickerFragment: PicSelectDialog by lazy {
        val p = PicSelectDialog().apply {
            onFirstOption = CameraPermissionRequest(this@CreativeEditActivity, this)
            onSecondOption = StoragePermissionRequest(this@CreativeEditActivity, this)
        }
        p
    }

    /**
     * Holds the values that updateSubmitState checks. onCreate replaces it from the template, and
     * toggleItem rewrites its urls.
     */
    var templateState: TemplateState = TemplateState(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.keyboardEnable(true)
        immersionBar.setOnKeyboardListener(NavigationBarListener(this))
        immersionBar.init()
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressCallback(this))
        updateSubmitState()
        binding.rvPhotos.adapter = adapter
        binding.marqueeTips.setup()
        binding.marqueeTips.setMessageColor(ResUtils.getColor(R.color.black))
        val marquee = binding.marqueeTips
        val tips = ResUtils.getString(R.string.creative_edit_tips)
        if (tips.isNotEmpty()) {
            marquee.message = tips
            // Start scrolling only when no scroll job is running yet
            if (marquee.scrollJob == null) {
                marquee.scrollJob = CoroutineScopes.create(Dispatchers.IO).launch(block = MarqueeScrollLoop(marquee, null))
            }
        }
        viewModel.price.observe(this, ItemsObserver(this))
        viewModel.pushType.observe(this, SubmitObserver(this))
        val model = templateModel
        if (model != null) {
            // Missing template fields fall back to defaults: id 0, type -1, empty text, push type
            // 0, no images, and an empty url for an image without one. A type outside 0 to 4, such
            // as the -1 default, matches no branch below.
            val nativeTemplateId = model.templateId?.toLong() ?: 0L
            val templateType = model.templateType ?: -1
            val prompt = model.prompt ?: ""
            val keys = model.keys
            val useCount = model.pushType ?: 0
            val items = model.images?.map { UrlItem(it.url ?: "") } ?: emptyList()
            templateState = TemplateState(
                nativeTemplateId,
                templateType,
                prompt,
                useCount,
                keys,
                items
            )
            // The template's state decides which fields stay editable
            when (templateState.templateType) {
                // Type 3 is fully read-only: every input is disabled, submit is hidden, and the
                // photos are shown as given, with no add button.
                3 -> {
                    binding.etTemplateName.isEnabled = false
                    binding.tvPaymentFirst.isEnabled = false
                    binding.tvPaymentSecond.isEnabled = false
                    binding.tvPushTypeFirst.isEnabled = false
                    binding.tvPushTypeSecond.isEnabled = false
                    binding.etTemplatePayment.isEnabled = false
                    binding.tvTemplateSubmit.visibility = View.GONE
                    binding.etTemplateName.setText(templateState.name)
                    // Push type 0 stays 0 and any other value becomes 1; for example, 2 becomes 1.
                    viewModel.pushType.value =
                        if (templateState.pushType == 0) {
                            0
                        } else {
                            1
                        }
                    viewModel.updatePrice(templateState.price)
                    adapter.submitItems(templateState.urls.map { PhotoItem(it.url) })
                }

                // Types 0 to 2 keep the price inputs enabled but lock the name and push type. The
                // push type row is hidden and the submit button is relabelled as a change.
                0, 1, 2 -> {
                    binding.etTemplateName.isEnabled = false
                    binding.tvPushTypeFirst.isEnabled = false
                    binding.tvPushTypeSecond.isEnabled = false
                    binding.llPushType.visibility = View.GONE
                    binding.etTemplateName.setText(templateState.name)
                    viewModel.pushType.value =
                        if (templateState.pushType == 0) {
                            0
                        } else {
                            1
                        }
                    viewModel.updatePrice(templateState.price)
                    // submitItems bypasses setItems, so no add button is appended here.
                    adapter.submitItems(templateState.urls.map { PhotoItem(it.url) })
                    updateSubmitState()
                    binding.tvTemplateSubmit.text = ResUtils.getString(R.string.creative_edit_template_submit_change)
                }

                // Type 4 leaves every field editable: the photos come back removable with an add
                // button, and drag reordering is attached.
                4 -> {
                    binding.etTemplateName.setText(templateState.name)
                    viewModel.pushType.value =
                        if (templateState.pushType == 0) {
                            0
                        } else {
                            1
                        }
                    viewModel.updatePrice(templateState.price)
                    setItems(templateState.urls.map { PhotoItem(it.url, isRemovable = true) })
                    // Drag support is attached only if the adapter already reports its
                    // RecyclerView.
                    adapter.recyclerView?.let { ItemTouchHelper(DragCallback(adapter)).attachToRecyclerView(it) }
                }
            }
        } else {
            // Without a template, only drag reordering is set up, and the list keeps its initial
            // add button.
            adapter.recyclerView?.let {
                ItemTouchHelper(DragCallback(adapter)).attachToRecyclerView(it)
            }
        }
        binding.titleBar.listener = SubListClickListener(this, 0)
        binding.tvPaymentFirst.setOnClickListener(ItemClickListener(binding.tvPaymentFirst, this))
        binding.tvPaymentSecond.setOnClickListener(CreateClickListener(binding.tvPaymentSecond, this))
        binding.tvPushTypeFirst.setOnClickListener(EditClickListener(binding.tvPushTypeFirst, this))
        binding.tvPushTypeSecond.setOnClickListener(PushTypeClickListener(binding.tvPushTypeSecond, this))
        binding.etTemplatePayment.addTextChangedListener(PaymentTextWatcher(this))
        binding.etTemplateName.addTextChangedListener(NameTextWatcher(this))
        binding.tvTemplateSubmit.setOnClickListener(SubmitClickListener(binding.tvTemplateSubmit, this))
    }

    /**
     * Cancels and clears the scroll job, so the null check in onResume can start a fresh one.
     */
    override fun onPause() {
        super.onPause()
        val marquee = binding.marqueeTips
        marquee.scrollJob?.cancel(null)
        marquee.scrollJob = null
    }

    override fun onResume() {
        super.onResume()
        val marquee = binding.marqueeTips
        // Restarts scrolling only when the message is not empty and no job exists. On the first
        // resume after onCreate, the job started there is kept.
        if (marquee.message.isNotEmpty() && marquee.scrollJob == null) {
            marquee.scrollJob = CoroutineScopes.create(Dispatchers.IO).launch(block = MarqueeScrollLoop(marquee, null))
        }
    }

    /**
     * Shows the given photos plus an add button when there are fewer than five (3 photos give 4
     * items, 5 give 5), then refreshes the submit state. It does not change templateState.urls.
     */
    fun setItems(items: List<PhotoItem>) {
        val mutableItems = items.toMutableList()
        // Keep an add button while fewer than five photos are shown
        if (mutableItems.size < 5) {
            mutableItems.add(PhotoItem(isAddButton = true))
        }
        adapter.submitItems(mutableItems)
        updateSubmitState()
    }

    /**
     * A new template, with no intent extra, needs confirmation before leaving, while an existing
     * one finishes at once. The time-based tag gives each dialog a distinct tag.
     */
    fun handleBack() {
        if (templateModel == null) {
            val dialog = ConfirmDialog.newInstance(ResUtils.getString(R.string.creative_edit_back_title))
            dialog.onConfirm = { finish() }
            dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
        } else {
            finish()
        }
    }

    /**
     * Submit is marked selected only with at least three photos, a name that has text, a non-null
     * price and a push type other than -1. For example, two photos keep it unselected whatever
     * else is set.
     */
    fun updateSubmitState() {
        binding.tvTemplateSubmit.isSelected = templateState.urls.size >= 3 &&
                ResUtils.hasText(templateState.name) &&
                templateState.price != null &&
                templateState.pushType != -1
    }

    class BindingFactory(private val activity: Activity) : () -> ActivityCreativeEditBinding {
        override fun invoke(): ActivityCreativeEditBinding {
            return ActivityCreativeEditBinding.bind(activity.layoutInflater.inflate(R.layout.activity_creative_edit, null, false))
        }
    }

    object Launcher {
        @JvmStatic
        fun start(context: Context?, templateModel: TemplateModel?) {
            val ctx = context
            if (ctx == null) {
                if (DebugFlags.isDebug()) {
                    Logger.debug("[REFACE_TAG] start activity failed, context is null")
                }
                return
            }
            val intent = Intent(ctx, CreativeEditActivity::class.java).apply {
                if (templateModel != null) {
                    putExtra("param:template_model", templateModel)
                }
            }
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun toggleItem(activity: CreativeEditActivity, s: String, check: Boolean) {
            val currentItems = activity.adapter.items().toMutableList()
            // The add button is not one of the template's photos
            val items = if (check) {
                currentItems.filterNot { it.isAddButton }.toMutableList().apply { add(PhotoItem(s, isRemovable = true)) }
            } else {
                currentItems.filterNot { it.isAddButton }.filter { it.url != s }.toMutableList()
            }
            // This must come before setItems, because setItems reads templateState through
            // updateSubmitState.
            activity.templateState.urls = items.map { UrlItem(it.url) }
            activity.setItems(items)
        }
    }
}
