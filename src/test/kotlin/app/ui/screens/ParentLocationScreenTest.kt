package app.ui.screens

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import vn.ixvavo.app.data.model.LocationPoint

/** A child's location and journey, opened from the child's card (jobs 29, 30). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParentLocationScreenTest : ParentScreenTestBase() {
    private lateinit var childId: String
    private lateinit var deviceId: String
    private lateinit var token: String

    @Before
    fun pairAPhone() {
        childId = family().children.single().id
        val request = requestPairing("phone-1")
        vm.decidePairingRequest(request, "APPROVE", childId) {}
        waitFor { vm.cachedDashboard.value!!.devices.isNotEmpty() }
        backend.requests.getValue(request).let { deviceId = it.deviceId!!; token = it.deviceToken!! }
    }

    private fun openLocation() {
        compose.setContent { val d by vm.cachedDashboard.collectAsState(); d?.let { parentDashboardScreen(vm, it, 0) { Unit } } }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Định Vị"))
        click("Định Vị")
        waitForText("Vị trí của Bé Na")
        waitFor { vm.childLocationState.value != null }
    }

    private fun point(lat: Double, lon: Double, minutesAgo: Long, battery: Int) =
        LocationPoint(lat, lon, 10.0, battery, backend.now().minus(Duration.ofMinutes(minutesAgo)).toString())

    @Test
    fun theChildsPlaceAndTodaysStopsShow() {
        backend.children.getValue(childId).locationEnabled = true
        // Ten minutes at one place, then nine at another about 1.4 km away.
        val points = listOf(point(21.0285, 105.8542, 40, 80), point(21.0286, 105.8543, 30, 78), point(21.0400, 105.8600, 10, 75), point(21.0401, 105.8601, 1, 74))
        http("POST", "/devices/$deviceId/locations", buildJsonObject { put("points", Json.encodeToJsonElement(points)) }, token)
        openLocation()
        waitForText("Mức pin thiết bị: 74%")
        compose.onNodeWithText("Chưa xác định địa chỉ").assertExists()
        compose.onNodeWithText("Tọa độ: 21.0401, 105.8601").assertExists()
        waitForText("(2 điểm dừng)", substring = true)
        compose.onNodeWithText("Điểm dừng #1 · 10 phút").assertExists()
        compose.onNodeWithText("Điểm dừng #2 · 9 phút").assertExists()
        click("Xem địa chỉ")
        waitForText("Gần tọa độ", substring = true)

        // The map shows the route, both stops and the child's pin.
        var map: MapLibreMap? = null
        fun find(view: View): MapView? = view as? MapView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.getMapAsync { map = it }
        waitFor { map!!.markers.size == 3 }
        assertEquals(4, map!!.polylines.single().points.size)
    }

    @Test
    fun theSwitchTurnsTrackingOnAndOff() {
        openLocation()
        waitForText("Định vị đang tắt", substring = true)
        val switch = compose.onNode(isToggleable() and hasAnyAncestor(isDialog()))
        switch.performScrollTo().performClick()
        // The reload that follows the switch ends before the second tap, so it can't overwrite the second answer.
        waitFor { backend.children.getValue(childId).locationEnabled && vm.childLocationState.value?.locationEnabled == true && !vm.locationLoadingState.value }
        compose.onNodeWithText("Định vị đang tắt", substring = true).assertDoesNotExist()
        switch.performScrollTo().performClick()
        waitFor { !backend.children.getValue(childId).locationEnabled && vm.childLocationState.value?.locationEnabled == false }
    }
}
