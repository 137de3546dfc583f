package vn.ixvavo.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.Toast
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import api.ApiConfig
import backend.StandInBackend
import com.google.zxing.client.android.Intents
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: a phone running MainActivity under Robolectric, against the stand-in backend
 * at `-Dixvavo.baseUrl`, or, without it, against its own one on port `-Dixvavo.port` (8080 by
 * default). The phone's size is `-Dixvavo.screen` (Robolectric qualifiers, "w411dp-h891dp" by
 * default). Each screen goes to NN.png in `-Dixvavo.screens` (target/screens by default; a dialog
 * to NN-1.png) and its texts are printed, with what the app last copied and its last toast. Standard input takes
 * `tap TEXT` (`tap TEXT #2` for its second match; a list is scrolled to it first), `row TEXT [#N]`
 * (the N-th switch, tick box or icon in TEXT's row), `scroll TEXT`, `type LABEL TEXT` (a label with
 * spaces in quotes), `scan TEXT` (the camera's stand-in: TEXT answers the QR scanner), `back`,
 * `reopen` (the app closed and opened again), `wait SECONDS` and `quit`.
 * Run through JUnitCore; the test suite leaves it out (no "Test" in its name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        RuntimeEnvironment.setQualifiers(System.getProperty("ixvavo.screen", "w411dp-h891dp"))
        val backend = if (System.getProperty("ixvavo.baseUrl") == null) StandInBackend() else null
        backend?.let { ApiConfig.baseUrl = "http://127.0.0.1:${it.start(Integer.getInteger("ixvavo.port", 8080))}/api" }
        var scenario = ActivityScenario.launch(MainActivity::class.java)
        val screens = File(System.getProperty("ixvavo.screens", "target/screens")).apply { mkdirs() }
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        var shown = 0
        var copied: CharSequence? = null
        var toast: Toast? = null
        while (true) {
            settle(1.0)
            val texts = compose.onAllNodes(hasText("", substring = true) or hasSetTextAction(), useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.EditableText)?.let { t -> listOf("[$t]") } ?: it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            windows().filter { it.width > 0 }.forEachIndexed { i, view ->
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File(screens, "%02d%s.png".format(shown, if (i == 0) "" else "-$i")).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("-- screen %02d: %s".format(shown++, texts.filter { it.isNotBlank() }.joinToString(" | ")))
            clipboard.primaryClip?.getItemAt(0)?.text?.takeIf { it != copied }?.let { copied = it; println("-- copied: $it") }
            ShadowToast.getLatestToast()?.takeIf { it != toast }?.let { toast = it; println("-- toast: ${ShadowToast.getTextOfLatestToast()}") }
            print("> ")
            val line = readLine()?.trim() ?: break
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "")
            val text = rest.substringBeforeLast(" #")
            val index = if (text == rest) 0 else rest.substringAfterLast(" #").toInt() - 1
            try {
                when (command) {
                    "tap" -> {
                        if (reachable(text).isEmpty()) scroll(text)
                        val node = reachable(text).getOrNull(index) ?: error("no \"$rest\" on the screen")
                        runCatching { node(node).performScrollTo() }
                        node(node).performClick()
                    }
                    "row" -> {
                        if (reachable(text).isEmpty()) scroll(text)
                        runCatching { node(reachable(text).first()).performScrollTo() }
                        val label = reachable(text).firstOrNull() ?: error("no \"$text\" on the screen")
                        val around = generateSequence(label) { it.parent }.toList()
                        val controls = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnClick), useUnmergedTree = true).fetchSemanticsNodes().filter {
                            around.none { a -> a.id == it.id } && top(it).id == around.last().id && it.boundsInRoot.top < label.boundsInRoot.bottom && it.boundsInRoot.bottom > label.boundsInRoot.top
                        }.sortedBy { it.boundsInRoot.left }
                        val control = controls.getOrNull(index) ?: error("${controls.size} control(s) in the row of \"$text\"")
                        node(control, unmerged = true).performClick()
                    }
                    "scroll" -> scroll(rest)
                    "type" -> {
                        val label = if (rest.startsWith('"')) rest.drop(1).substringBefore('"') else rest.substringBefore(' ')
                        val value = rest.removePrefix(if (rest.startsWith('"')) "\"$label\"" else label).trim()
                        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
                    }
                    "scan" -> scenario.onActivity { activity ->
                        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intents.Scan.ACTION }
                            ?: error("no scan asked for")
                        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, rest))
                    }
                    "back" -> if (windows().size > 1) {
                        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { windows().last().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                    } else {
                        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    }
                    "reopen" -> scenario.close().also { scenario = ActivityScenario.launch(MainActivity::class.java) }
                    "wait" -> settle(rest.toDoubleOrNull() ?: 1.0)
                    "quit" -> break
                    else -> println("? tap TEXT [#N] | row TEXT [#N] | scroll TEXT | type LABEL TEXT | scan TEXT | back | reopen | wait SECONDS | quit")
                }
            } catch (e: Throwable) {
                println("! ${e.message?.lineSequence()?.first()}")
            }
        }
        scenario.close()
        backend?.stop()
    }

    /** The window's root a node is drawn in. */
    private fun top(node: SemanticsNode) = generateSequence(node) { it.parent }.last()

    /** The nodes showing [text] in the topmost window: a dialog takes every touch from the screen below. */
    private fun reachable(text: String) = compose.onAllNodes(isRoot()).fetchSemanticsNodes().last().id.let { root ->
        compose.onAllNodesWithText(text).fetchSemanticsNodes().filter { top(it).id == root }
    }

    private fun node(node: SemanticsNode, unmerged: Boolean = false) = compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }, unmerged)

    /** Scrolls the first list that holds [text] to it. */
    private fun scroll(text: String) {
        val lists = compose.onAllNodes(hasScrollToNodeAction())
        check(lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(text)) }.isSuccess }) { "no list holds \"$text\"" }
    }

    private fun windows() = WindowManagerGlobal.getInstance().let { it.viewRootNames.map(it::getRootView) }

    /**
     * Lets the backend's answers arrive and the app's clock run for [seconds]. A dialog's window is
     * made as wide as the screen once it shows (its first frame is run for that): Robolectric lays
     * a wrap_content window out over the whole screen, while Android measures it first at the
     * preferred dialog width (320dp) on a wider phone, so a text field in a dialog would find its
     * measure out of date after every layout and the dialog would never settle.
     */
    private fun settle(seconds: Double) {
        repeat((seconds * 10).toInt().coerceAtLeast(1)) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            windows().map { it to it.layoutParams as WindowManager.LayoutParams }.filter { it.second.width == WRAP_CONTENT }.forEach { (view, params) ->
                WindowManagerGlobal.getInstance().updateViewLayout(view, params.apply { width = MATCH_PARENT })
            }
            compose.waitForIdle()
        }
    }
}
