package vn.ixvavo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import api.ApiConfig
import backend.StandInBackend
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: the stand-in backend on this machine (port `-Dixvavo.port`, 8080 by
 * default) and MainActivity under Robolectric, as a phone. Each screen goes to
 * target/screens/NN.png (a dialog to NN-1.png) and its texts are printed; standard input takes
 * `tap TEXT` (`tap TEXT #2` for its second match), `type LABEL TEXT` (a label with spaces in quotes),
 * `back`, `wait SECONDS` and `quit`.
 * Run through JUnitCore; the test suite leaves it out (no "Test" in its name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val backend = StandInBackend()
        ApiConfig.baseUrl = "http://127.0.0.1:${backend.start(Integer.getInteger("ixvavo.port", 8080))}/api"
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        val screens = File("target/screens").apply { mkdirs() }
        var shown = 0
        while (true) {
            settle(1.0)
            val windows = WindowManagerGlobal.getInstance()
            windows.viewRootNames.map(windows::getRootView).filter { it.width > 0 }.forEachIndexed { i, view ->
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File(screens, "%02d%s.png".format(shown, if (i == 0) "" else "-$i")).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            val texts = compose.onAllNodes(hasText("", substring = true) or hasSetTextAction(), useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.EditableText)?.let { t -> listOf("[$t]") } ?: it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            println("-- screen %02d: %s".format(shown++, texts.filter { it.isNotBlank() }.joinToString(" | ")))
            print("> ")
            val line = readLine()?.trim() ?: break
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "")
            try {
                when (command) {
                    "tap" -> {
                        val text = rest.substringBeforeLast(" #")
                        val node = compose.onAllNodesWithText(text)[if (text == rest) 0 else rest.substringAfterLast(" #").toInt() - 1]
                        runCatching { node.performScrollTo() }
                        node.performClick()
                    }
                    "type" -> {
                        val label = if (rest.startsWith('"')) rest.drop(1).substringBefore('"') else rest.substringBefore(' ')
                        val text = rest.removePrefix(if (rest.startsWith('"')) "\"$label\"" else label).trim()
                        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
                    }
                    "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    "wait" -> settle(rest.toDoubleOrNull() ?: 1.0)
                    "quit" -> break
                    else -> println("? tap TEXT [#N] | type LABEL TEXT | back | wait SECONDS | quit")
                }
            } catch (e: Throwable) {
                println("! ${e.message?.lineSequence()?.first()}")
            }
        }
        scenario.close()
        backend.stop()
    }

    /** Lets the backend's answers arrive and the app's clock run for [seconds]. */
    private fun settle(seconds: Double) {
        repeat((seconds * 10).toInt().coerceAtLeast(1)) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
        }
    }
}
