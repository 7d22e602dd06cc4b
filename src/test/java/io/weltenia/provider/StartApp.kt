package io.weltenia.provider

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import io.weltenia.provider.view.activities.SplashActivity

/**
 * The start command (README): the server stand-in, then the app from the manifest's launcher
 * activity and each screen that the app itself starts, with a screenshot of each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun run() {
        val server = AppHost.startServer()
        try {
            var activity: Activity? = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var step = 1
            while (activity != null && step <= 10) {
                AppHost.waitFor(3_000) { false }
                val name = activity.javaClass.simpleName
                println("screen $step: $name -> " + AppHost.screenshot(activity, "%02d-%s".format(step, name)))
                activity = AppHost.next(activity, 5_000)?.get()
                step++
            }
        } finally {
            server.stop()
        }
    }
}
