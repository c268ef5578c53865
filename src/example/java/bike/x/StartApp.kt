package bike.x

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app the way Android does, inside Robolectric, its host here: Robolectric creates the
 * application named in the manifest, then this launches the launcher activity and each activity
 * the app starts in turn, lets the main looper run, writes a PNG of the screen that results to
 * the file that the system property `screen.png` names, and prints its visible texts.
 *
 *     mvn -B -q test -Dtest=StartApp -Dscreen.png=target/screen.png
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
class StartApp {

    @Test
    fun start() {
        val activity = AppHost.launch()
        AppHost.writePng(activity, File(System.getProperty("screen.png", "target/screen.png")))
        AppHost.visibleTexts(activity).forEach { println(it) }
    }
}

/** The host's part: launching, following started activities, and reading the screen. */
object AppHost {

    fun launch(): Activity {
        val application = RuntimeEnvironment.getApplication()
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        top = null
        return follow(start(launcher))
    }

    private var top: ActivityController<out Activity>? = null

    /** The intents the app sent to other apps, newest last. */
    val startedElsewhere = mutableListOf<Intent>()

    /**
     * Lets the main looper run and starts each activity the app asked for, the one before it
     * stopped, or destroyed when it finished; returns the one on top.
     */
    fun follow(activity: Activity): Activity {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: return top?.get() ?: activity
            // An intent for another app (settings, navigation) is kept, not started.
            if (next.component == null) {
                startedElsewhere += next
                continue
            }
            top?.let { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
            start(next)
        }
    }

    /** As Android does, an activity that finishes in onCreate is destroyed without resuming. */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).create()
        if (controller.get().isFinishing) {
            controller.destroy()
        } else {
            controller.start().postCreate(null).resume().visible()
            top = controller
        }
        return controller.get()
    }

    fun writePng(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The texts shown in the activity's window and in a dialog showing over it. */
    fun visibleTexts(activity: Activity): List<String> {
        val roots = listOfNotNull(activity.window.decorView,
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        return roots.flatMap { texts(it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
