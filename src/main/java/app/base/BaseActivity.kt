/*
 * Base activity that keeps the resource font scale at the default and writes a debug-only log line
 * for each lifecycle callback. When its class carries BindSubscriber, it is also registered with
 * AppContextHolder from onCreate to onDestroy. Subclasses get all of this by extending it and
 * calling super in their overrides.
 */
package app.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import app.annotation.BindSubscriber
import app.common.AppContextHolder
import app.debug.DebugFlags
import app.format.LogTagFormatter
import app.logging.Logger
import androidx.appcompat.app.AppCompatActivity
import tabs.LogMessageBuilder

open class BaseActivity : AppCompatActivity() {
    // Activity日志标记
    val tag: String? = javaClass.simpleName

    override fun getResources(): Resources {
        val resources = super.getResources() // 得到Resources对象
        // When the system font scale is not 1.0 (for example 1.3), a fresh configuration reset by
        // setToDefaults is pushed into these resources, so text is laid out at scale 1.0 whatever
        // the user setting.
        if (resources.configuration.fontScale != 1.0f) { // 非默认值
            val configuration = Configuration()
            configuration.setToDefaults()
            resources.updateConfiguration(configuration, resources.displayMetrics);
        }
        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger("onCreate")
        if (javaClass.isAnnotationPresent(BindSubscriber::class.java)) {
            AppContextHolder.registerSubscriber(this)
        }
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

    override fun onDestroy() {
        super.onDestroy()
        logger("onDestroy")
        // Uses the same annotation check as onCreate, so a registration made there is undone here.
        if (javaClass.isAnnotationPresent(BindSubscriber::class.java)) {
            AppContextHolder.unregisterSubscriber(this)
        }
    }

    // 调试模式下输出生命周期日志
    protected fun logger(message: String) {
        // Logs only in debug mode: the formatted prefix for tag, then "] ", then the message, with
        // APP_TAG used when tag is null.
        if (DebugFlags.isDebug()) {
            val log = Logger.instance
            log.debug(LogMessageBuilder.build(LogTagFormatter.prefix(log, tag ?: "APP_TAG", '['), "] ", message))
        }
    }


}
