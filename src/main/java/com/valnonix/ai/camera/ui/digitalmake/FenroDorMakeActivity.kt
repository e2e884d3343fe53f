/*
 * Runs the digital avatar making flow. It loads a TrainPrepareBean from the intent into
 * DigitalMakeViewModel, observes the view model's fieldData and outputData, and wires the step
 * views, scroll view and toolbar to listener objects that receive this activity. fl_container
 * shows the face-detect fragment while viewModel.makeResult is null and the multiple-face fragment
 * once it is set. currentFragment records which fragment was placed last, so a repeated call keeps
 * a fragment of the same type. onNewIntent repeats the bean load and fragment choice for a reused
 * activity.
 */
package com.valnonix.ai.camera.ui.digitalmake

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.fragment.app.commit

import bean.TrainPrepareBean

import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R

import base.BaseActivity
import app.base.BaseDialogFragment
import app.binding.StepBarBinding
import app.facedetect.DigitalFaceDetectFragment
import app.media.DigitalMultipleFaceDetectFragment
import runner.ResultStepRunnable
import task.MakeStepRunnable

import scroll.ScrollTouchUpListener

import avatarmake.DigitalMakeViewModel
import avatarmake.MakeBackClickListener
import avatarmake.MakeCardClickListener
import avatarmake.MakeFieldObserver
import avatarmake.MakeOutputObserver
import avatarmake.MakeRootClickListener
import avatarmake.MakeSaveClickListener

class FenroDorMakeActivity : BaseActivity() {
    val binding by lazy {
        StepBarBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_digital_avatar_make,
                null,
                false
            )
        )
    }
    /**
     * The fragment this activity last placed in fl_container; it is checked by type to skip
     * replacing a fragment of the same kind.
     */
    private var currentFragment: BaseDialogFragment? = null

    val viewModel by viewModels<DigitalMakeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        // When the extra is missing, the view model keeps whatever bean it already had.
        intent.getParcelableExtra<TrainPrepareBean>("param:train_prepare_bean")?.let {
            viewModel.setPrepareBean(it)
        }
        binding.stepTwoLayout.setSelected(false)
        // The step scroll view starts with scrolling turned off and step two unselected.
        binding.stepScrollView.setCanScroll(false)
        viewModel.fieldData.observe(this, MakeFieldObserver(this))
        viewModel.outputData.observe(this, MakeOutputObserver(this))
        binding.stepScrollView.setOnScrollViewTouchUpListener(ScrollTouchUpListener(this))
        binding.stepOneLayout.setOnClickListener(
            MakeRootClickListener(binding.stepOneLayout, this)
        )
        binding.stepTwoLayout.setOnClickListener(
            MakeCardClickListener(binding.stepTwoLayout, this)
        )
        showContentFragment()
        binding.toolbar.backText.setOnClickListener(MakeBackClickListener(binding.toolbar.backText, this))
        binding.toolbar.saveImage.setOnClickListener(MakeSaveClickListener(binding.toolbar.saveImage, this))
    }

    /**
     * A reused activity gets the new bean, if any, and then picks the fragment again; the
     * listeners and observers set in onCreate are not registered again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            it.getParcelableExtra<TrainPrepareBean>("param:train_prepare_bean")?.let {
                viewModel.setPrepareBean(it)
            }
            showContentFragment()
        }
    }

    /**
     * Posting to the scroll view queues the step runnable to run later on the main thread, after
     * the current onCreate or onNewIntent pass.
     */
    fun showContentFragment() {
        if (viewModel.makeResult == null) {
            binding.stepScrollView.post(MakeStepRunnable(1, this))
            showMakeFragment()
        } else {
            binding.stepScrollView.post(ResultStepRunnable(1, this))
            showResultFragment()
        }
    }

    private fun showMakeFragment() {
        val oldFragment = currentFragment
        // Returning here keeps an existing face-detect fragment when this runs again.
        if (oldFragment is DigitalFaceDetectFragment) {
            return
        }
        DigitalFaceDetectFragment().apply {
            // commit queues the replacement to run later, while currentFragment is updated at
            // once.
            supportFragmentManager.commit {
                replace(R.id.fl_container, this@apply)
            }
            currentFragment = this
        }
    }

    private fun showResultFragment() {
        val oldFragment = currentFragment
        // Returning here keeps an existing result fragment, so a repeated onNewIntent does not
        // rebuild it.
        if (oldFragment is DigitalMultipleFaceDetectFragment) {
            return
        }
        DigitalMultipleFaceDetectFragment().apply {
            supportFragmentManager.commit {
                replace(R.id.fl_container, this@apply)
            }
            currentFragment = this
        }
    }
}
