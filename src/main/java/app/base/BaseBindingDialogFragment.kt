/*
 * Dialog fragment base that inflates a view binding supplied by a subclass in onCreateView and
 * exposes it as binding. In debug mode it logs each lifecycle step. For BindSubscriber classes it
 * pairs subscriber registration in onCreate with unregistration in onDestroy. The show override
 * first removes this fragment in one committed transaction, then re-adds it through showDialog,
 * which marks the DialogFragment as not dismissed and shown by itself before the add.
 * dismissDialog turns cancelling back on before dismissing.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.annotation.BindSubscriber
import app.annotation.UseImmersionBar
import app.common.AppContextHolder
import app.debug.DebugFlags
import app.format.LogTagFormatter
import app.logging.Logger
import tabs.LogMessageBuilder
import viewbinding.ViewBindingRoot

/**
 * 使用ViewBinding的对话框基类
 */
abstract class BaseBindingDialogFragment<VB : ViewBindingRoot> : DialogFragment() {
    // Fragment日志的标记
    val TAG: String = this::class.java.simpleName

    /**
     * Subclasses supply the binding's inflate function, which is called with the inflater, the
     * container and false.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB; // 视图绑定

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger("onCreate")
        if (javaClass.isAnnotationPresent(BindSubscriber::class.java)) {
            AppContextHolder.registerSubscriber(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger("onCreateView")
        // False keeps the inflated root detached, because the fragment manager adds the returned
        // view itself.
        binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logger("onViewCreated")
    }

    override fun onStart() {
        super.onStart()
        logger("onStart")
    }

    override fun onResume() {
        super.onResume()
        logger("onResume")
    }

    override fun onPause() {
        super.onPause()
        logger("onPause")
    }

    override fun onStop() {
        super.onStop()
        logger("onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logger("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        logger("onDestroy")
        if (javaClass.isAnnotationPresent(BindSubscriber::class.java)) {
            AppContextHolder.unregisterSubscriber(this)
        }

        // ImmersionBar state for this dialog is released only when both the dialog and the host
        // activity are non-null. An IllegalArgumentException from the library is printed and
        // swallowed so that onDestroy still completes.
        if (javaClass.isAnnotationPresent(UseImmersionBar::class.java)) {
            try {
                dialog?.run {
                    activity?.let { com.gyf.immersionbar.ImmersionBar.destroy(it, this) }
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The remove is committed in its own transaction before showDialog adds the fragment
            // again, and an exception from either step is printed instead of thrown.
            manager.beginTransaction().remove(this).commit()
            showDialog(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 主动隐藏对话框
     */
    fun dismissDialog() {
        try {
            // Cancelling is re-enabled on the fragment and its dialog before dismiss, undoing the
            // locks that FullScreenDialogFragment sets.
            isCancelable = true
            dialog?.setCanceledOnTouchOutside(true)
            dismiss()
            if (DebugFlags.isDebug()) {
                val log = Logger.instance
                log.tag(TAG)
                log.debug("[" + Thread.currentThread().name + "] " + "dismiss dialog ${this.TAG}.")
            }
        } catch (e: IllegalStateException) {
            // dismiss throws IllegalStateException when the fragment has no fragment manager, and
            // that case is only logged, and only in debug mode.
            if (DebugFlags.isDebug()) {
                val log = Logger.instance
                log.error(e, LogMessageBuilder.build(LogTagFormatter.prefix(log, TAG, '['), "] ", "Fragment ${this.TAG} not associated with a fragment manager."))
            }
        }
    }

    /**
     * 主动弹出对话框
     */
    fun showDialog(manager: FragmentManager, tag: String?) {
        try {
            // Sets DialogFragment's private fields mDismissed to false and mShownByMe to true by reflection before
            // the add. A missing or inaccessible field only prints a trace, and the add still
            // runs.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        // this.tag is the fragment's existing tag and takes priority over the tag parameter.
        // Container id 0 adds the dialog without placing its view in any layout.
        if (this.tag != null) {
            ft.add(0, this, this.tag)
        } else {
            ft.add(0, this, tag)
        }
        ft.commit()
    }

    // 调试模式下输出生命周期日志
    protected fun logger(message: String) {
        if (DebugFlags.isDebug()) {
            val log = Logger.instance
            log.debug(LogMessageBuilder.build(LogTagFormatter.prefix(log, TAG, '['), "] ", message))
        }
    }
}
