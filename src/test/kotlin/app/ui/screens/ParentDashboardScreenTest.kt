package app.ui.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.UiState
import app.ui.theme.AppColors
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The overview tab (jobs 11–21, 24, 27, 31, 32, 34, 43): the plan, the notification bell, the
 * pairing QR and its requests, and a child's card with everything it opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParentDashboardScreenTest : ParentScreenTestBase() {
    private lateinit var childId: String

    @Before
    fun showDashboard() {
        childId = family().children.single().id
        compose.setContent { val d by vm.cachedDashboard.collectAsState(); d?.let { parentDashboardScreen(vm, it, 0) { Unit } } }
        waitFor { true }
    }

    private fun scrollTo(text: String, substring: Boolean = false) = compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring))


    private val child get() = vm.cachedDashboard.value!!.children.first { it.id == childId }

    /** Whether the bell shows its unread dot, drawn in the badge colour over the icon's corner. */
    private fun bellDot(): Boolean {
        val bell = compose.onNodeWithContentDescription("Thông báo").fetchSemanticsNode().boundsInWindow
        val view = compose.activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        return (bell.left.toInt() until bell.right.toInt()).any { x -> (bell.top.toInt() until bell.bottom.toInt()).any { y -> screen.getPixel(x, y) == AppColors.badge.toArgb() } }
    }

    /** A child phone of [platform] paired to the child; answers its device id and token. */
    private fun pair(platform: String): Pair<String, String> {
        val request = requestPairing("phone-1", platform)
        waitFor { vm.requestsState.value.isNotEmpty() }
        vm.decidePairingRequest(request, "APPROVE", childId) {}
        waitFor { vm.cachedDashboard.value!!.devices.isNotEmpty() }
        return backend.requests.getValue(request).let { it.deviceId!! to it.deviceToken!! }
    }

    @Test
    fun theOverviewShowsTheTrialTheQrAndTheChildsCard() {
        compose.onNodeWithText("Đang dùng thử – còn 7 ngày", substring = true).assertExists()
        compose.onNodeWithText("DÙNG THỬ").assertExists()
        compose.onNodeWithText("Mã QR Ghép Nối Máy Con").assertExists()
        scrollTo("Bé Na")
        compose.onNodeWithText("Khối Lớp 5").assertExists()
        compose.onNodeWithText("Máy đang khoá").assertExists()
    }

    @Test
    fun rotatingTheQrReplacesIt() {
        val old = vm.pairingState.value!!.qrToken
        scrollTo("Đổi mã QR")
        click("Đổi mã QR")
        compose.onNodeWithText("Đổi Mã QR Ghép Nối?").assertExists()
        clickInDialog("Đổi mã")
        waitFor { vm.pairingState.value!!.qrToken != old }
        // The outcome stays shown once the reload that follows has landed.
        waitFor { vm.familyState.value != UiState.Loading }
        scrollTo("Đã tạo mã QR mới thành công!")
    }

    @Test
    fun aSecondParentPhoneIsMadePrimaryWithThePinThroughItsCard() {
        // Another parent phone takes the QR over: this one, refused the QR, shows the secondary phone's card.
        val family = vm.cachedDashboard.value!!.family.id
        http("POST", "/families/$family/primary-device", buildJsonObject { put("pin", "2468"); put("installId", "other-phone") }, vm.repository.session.getAccessToken())
        vm.refresh()
        waitForText("Đây là thiết bị phụ huynh phụ")
        assertEquals(null, vm.pairingState.value)
        click("Đặt máy này làm máy cha chính")
        compose.onNode(hasSetTextAction()).performTextInput("2468")
        clickInDialog("Xác nhận")
        waitFor { vm.isPrimaryDeviceState.value == true && vm.pairingState.value != null }
        compose.onNodeWithText("Đây là thiết bị phụ huynh phụ").assertDoesNotExist()
        compose.onNodeWithText("Sao chép link").assertExists()
        assertEquals(vm.repository.session.getInstallId(), backend.families.getValue(family).primaryInstallId)
    }

    @Test
    fun aChildPhoneIsPairedWithTheChildPickedInTheRequest() {
        val request = requestPairing("phone-1")
        waitForText("Yêu cầu ghép nối thiết bị")
        compose.onNodeWithText("Thiết bị: Redmi phone-1").assertExists()
        clickInDialog("Bé Na")
        clickInDialog("Đồng ý")
        waitFor { vm.cachedDashboard.value!!.devices.any { it.childId == childId } }
        assertEquals("APPROVED", backend.requests.getValue(request).status)
    }

    @Test
    fun anAddedChildGetsACardAndADeletedOneLosesIt() {
        scrollTo("Thêm Hồ Sơ Con Mới")
        click("Thêm Hồ Sơ Con Mới")
        compose.onNode(hasSetTextAction() and hasText("Tên của bé")).performTextInput("Bé Bin")
        click("Thêm Hồ Sơ Bé")
        waitFor { vm.cachedDashboard.value!!.children.size == 2 }
        val bin = vm.cachedDashboard.value!!.children.first { it.displayName == "Bé Bin" }
        assertEquals(5, bin.grade)
        scrollTo("Xóa bé")
        click("Xóa bé")
        compose.onNodeWithText("Xác nhận xóa bé").assertExists()
        click("Xóa")
        waitFor { vm.cachedDashboard.value!!.children.size == 1 }
        scrollTo("Đã xóa hồ sơ con.")
    }

    @Test
    fun theChildsPhoneIsUnlockedForAChosenTimeThenLockedAgain() {
        scrollTo("Mở Khóa")
        click("Mở Khóa")
        compose.onNodeWithText("Mở khóa máy cho bé").assertExists()
        click("30 phút")
        click("Xác Nhận Mở Khóa")
        waitFor { child.currentStatus?.activeGrant != null }
        scrollTo("Máy đang mở tới", substring = true)
        click("Khóa Lại")
        compose.onNodeWithText("Khóa lại thiết bị của Bé Na ngay lập tức?").assertExists()
        click("Khóa ngay")
        waitFor { child.lastRemoteLockAt != null && child.currentStatus?.activeGrant == null }
        scrollTo("Đã gửi lệnh khoá lúc", substring = true)
    }

    /** The parent's PIN is 2468; the child's rules dialog is open with a new weekday budget picked. */
    private fun editTheRules() {
        var set = false
        vm.viewModelScope.launch { vm.changePin(dashboard!!.family.id, "2468", password).onSuccess { set = true } }
        waitFor { set }
        scrollTo("Cài đặt ›")
        click("Cài đặt ›")
        compose.onNodeWithText("Cấu Hình Học & Quỹ Giờ Chơi: Bé Na").assertExists()
        click("240 phút", 0)
        clickInDialog("Lưu Thay Đổi")
        compose.onNodeWithText("Xác nhận mã PIN phụ huynh").assertExists()
    }

    private fun enterPin(pin: String) {
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(pin)
        clickInDialog("Lưu")
    }

    @Test
    fun theRulesAreSavedOnceTheParentPinPassesAndTheyAreChecked() {
        // A reward the tiles don't offer is refused until a tile is picked.
        backend.children.getValue(childId).rewardMinutes = 15
        vm.reloadDashboard()
        waitFor { child.rewardMinutesPreset == 15 }
        editTheRules()
        enterPin("1357")
        waitForText("Mã PIN không đúng. Bạn còn 4 lần thử.")
        assertEquals(120, backend.children.getValue(childId).weekdayMinutes)
        enterPin("2468")
        waitForText("Thời lượng thưởng mỗi lần phải là 30, 45, 60, 90 hoặc 120 phút.")
        click("+90 phút")
        clickInDialog("Lưu Thay Đổi")
        enterPin("2468")
        waitFor { child.dailyLimitWeekdayMinutes == 240 }
        assertEquals(90, child.rewardMinutesPreset)
        compose.onNodeWithText("Cấu Hình Học & Quỹ Giờ Chơi: Bé Na").assertDoesNotExist()
    }

    @Test
    fun fiveWrongPinsLockTheSaveUntilTheRulesAreOpenedAgain() {
        editTheRules()
        repeat(4) { enterPin("1357"); waitForText("Bạn còn ${4 - it} lần thử.", substring = true) }
        enterPin("1357")
        waitForText("Đã nhập sai PIN 5 lần. Hãy mở lại cấu hình để thử lại.")
        enterPin("2468")
        compose.onNodeWithText("Đã nhập sai PIN 5 lần. Hãy mở lại cấu hình để thử lại.").assertExists()
        assertEquals(120, backend.children.getValue(childId).weekdayMinutes)
        // Closing the rules dialog (under the PIN dialog) ends the lock.
        compose.onNode(hasText("Hủy") and hasAnyAncestor(isDialog() and hasAnyDescendant(hasText("Lưu Thay Đổi")))).performClick()
        compose.waitForIdle()
        scrollTo("Cài đặt ›")
        click("Cài đặt ›")
        click("240 phút", 0)
        clickInDialog("Lưu Thay Đổi")
        enterPin("2468")
        waitFor { child.dailyLimitWeekdayMinutes == 240 }
    }

    @Test
    fun theBellsDotMarksUnreadAlertsUntilTheCentreReadsThem() {
        assertFalse(bellDot())
        pair("android")
        // The dashboard reads the unread count as it opens.
        vm.loadFamily(vm.familyId!!)
        waitFor { bellDot() }
        compose.onNodeWithContentDescription("Thông báo").performClick()
        waitForText("Yêu cầu ghép nối mới")
        // The list may come before the unread count that shows the button.
        waitForText("Đọc tất cả")
        clickInDialog("Đọc tất cả")
        waitFor { !bellDot() && compose.onAllNodes(hasText("Đọc tất cả")).fetchSemanticsNodes().isEmpty() }
        assertTrue(backend.notifications.all { it.isRead })
    }

    @Test
    fun anIphonesLockSummaryAndHardeningGuideShowOnTheAppLockTab() {
        val (deviceId, token) = pair("ios")
        http("POST", "/devices/$deviceId/health", buildJsonObject {
            put("enabled", true); put("selectedAppsCount", 3); put("selectedCategoriesCount", 2); put("selectedWebDomainsCount", 1); put("familyControlsMode", "INDIVIDUAL")
        }, token)
        vm.reloadDashboard()
        waitFor { vm.cachedDashboard.value!!.devices.single().familyControlsMode == "INDIVIDUAL" }
        scrollTo("Bảo vệ yếu: bé có thể tự tắt · Xem cách sửa")
        click("Khóa App")
        waitForText("Khóa Ứng Dụng Trên iPhone/iPad 🍎")
        compose.onNodeWithText("Bảo vệ bởi Apple Screen Time").assertExists()
        compose.onNodeWithText("iPhone của Bé Na đang khóa 3 ứng dụng, 2 danh mục.", substring = true).assertExists()
        compose.onNodeWithText("CÁCH 2 – Chặn chắc nhất", substring = true).assertExists()
        compose.onNodeWithText("Đang chờ máy con gửi danh sách ứng dụng", substring = true).assertDoesNotExist()
    }

    @Test
    fun aLinkedPhonesProtectionHistoryOpensFromTheCard() {
        pair("android")
        scrollTo("Thiết Bị")
        click("Thiết Bị")
        scrollTo("Lịch sử bảo vệ")
        click("Lịch sử bảo vệ")
        waitForText("Lịch sử bảo vệ thiết bị")
        waitForText("Chưa ghi nhận sự kiện bất thường nào.")
        waitFor { vm.protectionEventsState.value.containsKey(vm.cachedDashboard.value!!.devices.single().id) }
    }
}
