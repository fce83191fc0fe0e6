package com.cytaria.systems.update

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.server.ApiStubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command: runs the manifest's launcher under Robolectric, with the stand-in API
 * server, and writes what the first screen shows to target/start (texts.txt, screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = ApiStubServer.start(0)
        System.setProperty("app.api.host", "http://127.0.0.1:${server.port}/")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className) as Class<Activity>, launch
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A first start shows the agreement dialog over the launcher; later starts show the next screen.
        val started: Intent? = shadowOf(activity).nextStartedActivity
        val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            ?: activity.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val texts = mutableListOf<String>()
        collect(root, texts)
        started?.let { texts.add("→ ${it.component?.className}") }
        File(out, "texts.txt").writeText(texts.joinToString("\n"))
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(texts.joinToString("\n"))
        println("screenshot: ${File(out, "screen.png").absolutePath}")
        server.stop()
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
