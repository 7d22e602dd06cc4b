package io.weltenia.provider

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.net.URI

/**
 * The host's part of a run under Robolectric: the server stand-in on the port of company.json's
 * host, the main looper turned while the app's background work ends, the activities the app starts.
 */
object AppHost {

    fun startServer(): StubServer {
        val context = RuntimeEnvironment.getApplication()
        val config = context.assets.open("company.json").bufferedReader().use { it.readText() }
        val host = Regex("\"host\"\\s*:\\s*\"([^\"]+)\"").find(config)!!.groupValues[1]
        return StubServer.start(URI(host).port)
    }

    /** Turns the main looper until [done] holds or [millis] pass; returns whether it holds. */
    fun waitFor(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Starts the activity that [from] asked for, if it asked within [millis]. */
    fun next(from: Activity, millis: Long = 10_000): ActivityController<out Activity>? {
        val shadow = shadowOf(from)
        if (!waitFor(millis) { shadow.peekNextStartedActivity() != null }) return null
        val intent = shadow.nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    fun screenshot(activity: Activity, name: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
