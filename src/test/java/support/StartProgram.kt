/*
 * Walks the app from its launcher activity through the screens it opens by itself and saves each
 * one as a PNG. It finds the launcher activity with the package manager, builds it with
 * Robolectric and lets two seconds of main-looper time pass. It then saves the screen and follows
 * the next started activity, until no activity is started or six screens have been saved. save()
 * draws the activity's window, then the windows of any open dialog fragments, onto one bitmap
 * through draw().
 */
package support

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): the server stand-in runs, Android's launcher intent starts the
 * manifest's launcher activity through App, and each screen it reaches is saved as a PNG under
 * target/screens. Not part of the test run; `mvn -B test -Dtest=StartProgram` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        val server = TestServer.server
        println("server stand-in at ${server.baseUrl()}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        // first() throws if the package declares no launcher activity.
        val info = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(launch, 0).first()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<Activity>
        // Setting the class name makes the launch intent explicit for the activity that was found.
        var activity: Activity = Robolectric.buildActivity(type, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get()
        var step = 0
        while (true) {
            // Two seconds of simulated time let delayed posts, such as timers and handled server
            // replies, run before the screen is saved.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // Files are named by step and class: step 0 of an activity class X gives 0-X.png.
            save(activity, "${step++}-${activity.javaClass.simpleName}")
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val nextType = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(nextType, next).setup().get()
            // step counts the saved screens; after the sixth save it is 6, so the loop stops with
            // at most six PNGs.
            if (step > 5) break
        }
    }

    private fun save(activity: Activity, name: String) {
        val width = 1080
        val height = 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(activity.window.decorView, canvas, width, height)
        // Dialogs have windows of their own: drawn over the screen, as the user sees them.
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()
            ?.mapNotNull { it.dialog?.window?.decorView }
            ?.forEach { draw(it, canvas, width, height) }
        val file = File("target/screens/$name.png")
        // mkdirs creates target/screens on first use.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: ${file.absolutePath}")
    }

    private fun draw(view: View, canvas: Canvas, width: Int, height: Int) {
        // Measures the view exactly to 1080x1920 and lays it out before drawing, because a view
        // that was never laid out would draw at zero size.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, width, height)
        view.draw(canvas)
    }
}
