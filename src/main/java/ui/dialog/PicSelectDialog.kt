/*
 * Presents a bottom sheet with two choices, each reachable through an image, a text and a
 * background view. A tap on any of the three forwards to the onFirstOption or onSecondOption
 * callback set by the caller. onCreate applies the sheet style, onCreateView binds the layout, and
 * onViewCreated attaches one listener per view. Each listener ignores a click that comes within
 * 300 ms of the last accepted click on its own view, unless that view is Checkable, so the
 * throttle works per view, not per option. A callback left null makes its three views do nothing.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.DialogSelectPicBinding
import app.common.getSingleClickTime
import app.common.setSingleClickTime
import com.valnonix.ai.widget.radiusview.RadiusView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R

class PicSelectDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onViewCreated reads it.
     */
    private lateinit var binding: DialogSelectPicBinding

    /**
     * Run for taps on the first option's image, text or background view. It is read at click time,
     * so it can be set or replaced after the sheet is shown.
     */
    var onFirstOption: (() -> Unit)? = null
    /**
     * Run for taps on any of the second option's three views, read at click time like
     * onFirstOption.
     */
    var onSecondOption: (() -> Unit)? = null

    /** Closes the sheet (the template edit screen's name for dismiss). */
    fun dismissDialog() = dismiss()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StatusBarHelper.initStatusBar(this, true, 2)

        // 设置点击事件
        binding.ivFirstOption.setOnClickListener(
            OnFirstImageClick(
                binding.ivFirstOption,
                this
            )
        )
        binding.tvFirstOption.setOnClickListener(
            OnTextClick(
                binding.tvFirstOption,
                this
            )
        )
        binding.viewFirstOption.setOnClickListener(
            OnRadiusClick(
                binding.viewFirstOption,
                this
            )
        )
        binding.ivSecondOption.setOnClickListener(
            OnSecondImageClick(
                binding.ivSecondOption,
                this
            )
        )
        binding.tvSecondOption.setOnClickListener(
            OnThirdImageClick(
                binding.tvSecondOption,
                this
            )
        )
        binding.viewSecondOption.setOnClickListener(
            OnSecondRadiusClick(
                binding.viewSecondOption,
                this
            )
        )
    }


    // 防止重复点击
    private class OnFirstImageClick(private val target: View, private val owner: PicSelectDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // A click passes only if more than 300 ms have gone by since the last accepted one on
            // this view. If the last accepted click was at 1000, a click at 1250 gives 250 and is
            // dropped, while one at 1301 gives 301 and passes. Checkable targets always pass.
            if (((currentTime - getSingleClickTime(target)) > 300L) || target is Checkable) {
                // Only accepted clicks move the stored time, so the 300 ms window is counted from
                // the last accepted tap, not from dropped ones.
                setSingleClickTime(target, currentTime)
                val view = target as AppCompatImageView
                owner.onFirstOption?.invoke()
            }
        }
    }

    /**
     * Same throttle as the image listener, attached to the first option's text view.
     */
    private class OnTextClick(private val target: View, private val owner: PicSelectDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (((currentTime - getSingleClickTime(target)) > 300L) || target is Checkable) {
                setSingleClickTime(target, currentTime)
                val view = target as AppCompatTextView
                owner.onFirstOption?.invoke()
            }
        }
    }

    /**
     * Same throttle, attached to the first option's background view.
     */
    private class OnRadiusClick(private val target: View, private val owner: PicSelectDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (((currentTime - getSingleClickTime(target)) > 300L) || target is Checkable) {
                setSingleClickTime(target, currentTime)
                val view = target as RadiusView
                owner.onFirstOption?.invoke()
            }
        }
    }

    /**
     * Same throttle, attached to the second option's image and running onSecondOption.
     */
    private class OnSecondImageClick(private val target: View, private val owner: PicSelectDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (((currentTime - getSingleClickTime(target)) > 300L) || target is Checkable) {
                setSingleClickTime(target, currentTime)
                val view = target as AppCompatImageView
                owner.onSecondOption?.invoke()
            }
        }
    }

    /**
     * Attached to the second option's text view in onViewCreated, and runs onSecondOption.
     */
    private class OnThirdImageClick(private val target: View, private val owner: PicSelectDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (((currentTime - getSingleClickTime(target)) > 300L) || target is Checkable) {
                setSingleClickTime(target, currentTime)
                val view = target as AppCompatTextView
                owner.onSecondOption?.invoke()
            }
        }
    }

    /**
     * Same throttle, attached to the second option's background view.
     */
    private class OnSecondRadiusClick(private val target: View, private val owner: PicSelectDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (((currentTime - getSingleClickTime(target)) > 300L) || target is Checkable) {
                setSingleClickTime(target, currentTime)
                val view = target as RadiusView
                owner.onSecondOption?.invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called here rather
        // than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with attachToRoot set to false, because the sheet adds the
        // returned root itself.
        binding = DialogSelectPicBinding.bind(
            inflater.inflate(
                R.layout.dialog_select_pic, container, false
            )
        )
        return binding.root
    }
}
