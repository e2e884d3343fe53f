/*
 * Full-screen dialog base that sets up its window once the view exists. It removes the window
 * animation, sets up the status bar and blocks cancelling by outside touch or the back key. It
 * also stretches a transparent, undimmed window to fill the screen. The UseImmersionBar annotation
 * makes BaseBindingDialogFragment release ImmersionBar in onDestroy.
 */
package app.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.annotation.UseImmersionBar
import viewbinding.ViewBindingRoot

/**
 * 默认全屏对话框，此处使用ViewBinding
 * 1、继承该对话框不允许通过点击空白区域
 * 2、全屏
 * 3、无回退键效果
 */
@UseImmersionBar
abstract class FullScreenDialogFragment<VB : ViewBindingRoot> : BaseBindingDialogFragment<VB>() {

    companion object {
        const val NO_ANIMATION = 0 // 无动画的全屏对话框风格
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(NO_ANIMATION) // 无动画
        com.google.gson.internal.StatusBarHelper.initStatusBar(this, false, 3)
        dialog?.setCanceledOnTouchOutside(false) // 不可点击空白处
        dialog?.setCancelable(false) // 不可点击后退键
        dialog?.setOnCancelListener(DialogCancelListener())
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        // Setting dimAmount to 0 and both sizes to MATCH_PARENT takes effect only once the edited
        // params are assigned back to attributes.
        dialog?.window?.apply {
            // 设置全屏
            val params = attributes
            params.dimAmount = 0f
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = params
        }
        // Clearing the decor view padding lets the content reach the screen edges.
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
    }
}
