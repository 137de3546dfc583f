package app.ui.screens

import android.app.Application
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import api.ApiConfig
import api.IxvaVoApiClient
import app.child.viewmodel.DashboardLoaded
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.registerParentCoroutine
import app.data.parse.RemoteApi
import app.storage.SecureStorage
import backend.StandInBackend
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Before
import org.junit.Rule
import vn.ixvavo.app.data.model.FamilyDashboardResponse

/**
 * The parent's screens hosted on a plain activity with the real view model, against the stand-in
 * backend started in-process; a child phone's part is played over HTTP with its device token.
 */
abstract class ParentScreenTestBase {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    protected lateinit var backend: StandInBackend
    protected lateinit var vm: ParentControlViewModel
    protected val email = "lan@example.vn"
    protected val password = "matkhau1"

    @Before
    fun startBackend() {
        backend = StandInBackend()
        ApiConfig.baseUrl = "http://127.0.0.1:${backend.start()}/api"
        SecureStorage.instance = null
        IxvaVoApiClient.instance = null
        RemoteApi.instance = null
        vm = ParentControlViewModel(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the main looper (the view model's coroutines) until [done] holds; the backend answers meanwhile. */
    protected fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
            check(System.currentTimeMillis() < end) { "still ${vm.familyState.value}" }
            Thread.sleep(5)
        }
        compose.waitForIdle()
    }

    protected fun waitForText(text: String, substring: Boolean = false) =
        waitFor { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Taps the [index]th node showing [text], scrolled into view first where it sits in a scrolling container. */
    protected fun click(text: String, index: Int = 0, substring: Boolean = false) {
        val node = compose.onAllNodes(hasText(text, substring))[index]
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    /** Taps [text] inside the open dialog. */
    protected fun clickInDialog(text: String) {
        val node = compose.onNode(hasText(text) and hasAnyAncestor(isDialog()))
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    protected val dashboard: FamilyDashboardResponse? get() = (vm.familyState.value as? DashboardLoaded)?.dashboard ?: vm.cachedDashboard.value

    /** A signed-up parent whose dashboard has loaded, with one child when [child] names one. */
    protected fun family(child: String? = "Bé Na"): FamilyDashboardResponse {
        vm.viewModelScope.launch { vm.registerParentCoroutine(email, password, "Mẹ Lan", null, 420, "vi") }
        waitFor { dashboard != null && vm.pairingState.value != null }
        if (child != null) {
            val id = dashboard!!.family.id
            vm.viewModelScope.launch { vm.addChild(id, child, 5, 10, 60, 4) }
            waitFor { vm.cachedDashboard.value?.children?.isNotEmpty() == true }
        }
        return vm.cachedDashboard.value!!
    }

    /** A call as a phone holding [token] (or none); answers the envelope's data, or its error object. */
    protected fun http(method: String, path: String, body: JsonElement? = null, token: String? = null): JsonObject {
        val c = URL(ApiConfig.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        val envelope = Json.parseToJsonElement(text).jsonObject
        return (envelope["data"] ?: envelope["error"])!!.jsonObject
    }

    /** A child phone ([platform] android or ios) scans the QR this phone shows and asks to pair; answers the request id. */
    protected fun requestPairing(install: String, platform: String = "android"): String = http("POST", "/pairing-requests", buildJsonObject {
        put("qrToken", vm.pairingState.value!!.qrToken); put("deviceName", "Redmi $install"); put("platform", platform); put("installId", install)
    })["requestId"]!!.jsonPrimitive.content
}
