/*
 * Plain Fragment base, not a DialogFragment, that logs every lifecycle step from onAttach to
 * onDetach in debug mode. When annotated BindSubscriber, it is registered with AppContextHolder
 * between onCreate and onDestroy. On destroy it releases ImmersionBar for classes annotated
 * UseImmersionBar. logTag just exposes TAG, the simple class name.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.annotation.BindSubscriber
import app.annotation.UseImmersionBar
import app.common.AppContextHolder
import app.debug.DebugFlags
import app.format.LogTagFormatter
import app.logging.Logger
import tabs.LogMessageBuilder

abstract class BaseDialogFragment : Fragment() {

    // Fragment日志的标记
    val TAG = javaClass.simpleName
    val logTag: String? get() = TAG

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logger("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the onCreate log line, and onDestroy undoes it under the
        // same annotation check.
        if (javaClass.isAnnotationPresent(BindSubscriber::class.java)) {
            AppContextHolder.registerSubscriber(this)
        }
        logger("onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logger("onViewCreated")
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
        if (javaClass.isAnnotationPresent(UseImmersionBar::class.java)) {
            // Unlike the binding dialog base, this hands the fragment itself to
            // ImmersionBar.destroy, with no null checks or exception handling.
            com.gyf.immersionbar.ImmersionBar.destroy(this, false)
        }
    }

    override fun onDetach() {
        super.onDetach()
        logger("onDetach")
    }

    open fun onInitialize() {}

    // 调试模式下输出生命周期日志
    protected fun logger(message: String) {
        // Output is the TAG prefix, then "] ", then the message, written only while DebugFlags
        // reports debug mode.
        if (DebugFlags.isDebug()) {
            val log = Logger.instance
            log.debug(LogMessageBuilder.build(LogTagFormatter.prefix(log, TAG, '['), "] ", message))
        }
    }
}
