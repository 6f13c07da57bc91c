package com.syrorix.facehub

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrorix.testing.App
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The start command (README), not a test: starts the backend replacement, launches MainActivity under
 * Robolectric (with a call link from -Dstart.link), runs the main looper for -Dstart.seconds and prints the
 * visible views with their ids and texts. With native graphics (x86_64) it also writes target/start.png.
 * The host's part: the user grants the permissions that the app asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = App.launch(System.getProperty("start.link", "").ifEmpty { null }).get()
        App.run(1000 * System.getProperty("start.seconds", "5").toLong())
        val root = activity.window.decorView
        print(root, "")
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/start.png")
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: ${out.absolutePath}")
        }
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id == View.NO_ID) "" else try {
            "#" + view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            ""
        }
        val text = if (view is TextView && view.text.isNotEmpty()) " \"${view.text}\"" else ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
