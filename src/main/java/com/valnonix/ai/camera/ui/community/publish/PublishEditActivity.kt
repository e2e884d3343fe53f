/*
 * Lets the user edit a post before publishing, with a horizontal strip of the passed-in images
 * that can be reordered by drag, a template name, and a text box capped at 140 characters with a
 * live counter. Every input comes from intent extras read lazily on first use. Navigator writes
 * those extras and launches through the caller's ActivityResultLauncher, so the result goes back
 * there. onCreate wires the image list and fills the text and counter, then hands typing and the
 * publish button to ContentTextWatcher and PublishClickListener, which both receive this activity.
 */
package com.valnonix.ai.camera.ui.community.publish

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.binding.PublishEditBinding
import app.debug.DebugFlags
import util.IntentExtras
import util.ToastUtils as ResourceUtils
import app.dialog.LoadingDialog
import app.log.Logger
import app.member.MemberHostActivity
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import review.ContentTextWatcher
import review.ImageDragCallback
import review.ImageSpacingDecoration
import review.PublishClickListener
import review.PublishImageAdapter
import review.ReviewViewModel

class PublishEditActivity : MemberHostActivity() {

    private val binding: PublishEditBinding by lazy(PublishEditActivityInflateBinding(this))

    val imageAdapter = PublishImageAdapter()

    val viewModel: ReviewViewModel by viewModels()

    override fun onCreate(saveBundle: Bundle?){
        super.onCreate(saveBundle)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        binding.imageRecycler.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imageRecycler.addItemDecoration(ImageSpacingDecoration())
        binding.imageRecycler.adapter = imageAdapter
        // A new list is passed in, so templateUrls itself is not the list the adapter holds.
        imageAdapter.setItems(ArrayList(templateUrls))
        // Drag gestures on the strip go to ImageDragCallback, which works on the same adapter.
        ItemTouchHelper(ImageDragCallback(imageAdapter)).attachToRecyclerView(binding.imageRecycler)
        binding.templateNameText.text = templateName
        updateCounter(0)
        // Navigator always writes publish_type 0, so screens opened through it skip this prefill.
        if(isTemplateMode()) binding.contentEdit.setText(templateDesc)
        // The filter is installed after the prefill and acts on edits made from now on.
        binding.contentEdit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(140)))
        binding.contentEdit.addTextChangedListener(ContentTextWatcher(this))
        // This call is needed because setText above ran before the watcher existed, so the counter
        // would otherwise still read 0 for prefilled text.
        updateCounter(binding.contentEdit.text.toString().length)
        binding.publishButton.setOnClickListener(PublishClickListener(binding.publishButton, this))
    }

    fun isTemplateMode(): Boolean = publishType == 1

    // Shows "count/140", with the count in red once the limit is reached
    fun updateCounter(counter: Int) {
        val builder = SpannableStringBuilder()
        // For example, 140 gives a red "140/" followed by "140", while 12 gives a plain "12/"
        // followed by "140".
        if (counter >= 140) {
            val limitSpan = ForegroundColorSpan(ResourceUtils.getColor(R.color.color_DB4444))
            val limitStart = builder.length
            builder.append("$counter/")
            builder.setSpan(limitSpan, limitStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            builder.append("$counter/")
        }
        // The fixed total always gets color_333333, whatever the count.
        val totalSpan = ForegroundColorSpan(ResourceUtils.getColor(R.color.color_333333))
        val totalStart = builder.length
        builder.append("140")
        builder.setSpan(totalSpan, totalStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.counterText.text = SpannedString(builder)
    }

    /**
     * These extras are lazy because intent is not yet set while the activity is being constructed;
     * a missing list becomes empty.
     */
    private val templateUrls: ArrayList<String> by lazy {
        intent?.getStringArrayListExtra("template_image_urls") ?: arrayListOf()
    }

    private val templateName: String by lazy {
        IntentExtras.getString(intent, "template_name", "")
    }

    val imageTaskId: String by lazy {
        IntentExtras.getString(intent, "image_task_id", "")
    }

    val thirdId: String by lazy {
        IntentExtras.getString(intent, "third_id", "")
    }

    /**
     * Navigator does not write template_id, so launches through it read the 0L default.
     */
    val templateId: Long by lazy {
        intent?.getLongExtra("template_id", 0L) ?: 0L
    }

    private val publishType: Int by lazy {
        IntentExtras.getInt(0, "publish_type", intent)
    }

    val templateDesc: String by lazy {
        IntentExtras.getString(intent, "template_desc", "")
    }

    var pendingLauncherResult: LoadingDialog? = null

    object Navigator {
        fun start(context: BaseActivity?, imageTaskId: String, thirdId: String,
                  templateName: String, templateUrls: ArrayList<String>, launcher: ActivityResultLauncher<Intent>){
            // A null context is logged only when DebugFlags reports debug, and nothing is
            // launched.
            if(context == null) {
                if (DebugFlags.isDebug()) {
                    Logger.log("[REFACE_TAG] start activity failed, context is null")
                }
                return
            }
            val intent = Intent(context, PublishEditActivity::class.java)
            intent.putExtra("publish_type", 0)
            intent.putExtra("image_task_id", imageTaskId)
            intent.putExtra("third_id", thirdId)
            intent.putExtra("template_name", templateName)
            // Puts a copy of the caller's list into the extra.
            intent.putStringArrayListExtra("template_image_urls", ArrayList(templateUrls))
            launcher.launch(intent)
        }
    }
}
