package app.ui.screens

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The overview tab (jobs 11–21, 24, 31, 32): the family, the pairing QR and its requests, and a
 * child's card with everything it opens.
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

    @Test
    fun theOverviewShowsTheTrialTheQrAndTheChildsCard() {
        compose.onNodeWithText("Đang dùng thử – còn 7 ngày", substring = true).assertExists()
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
    fun theRulesAreSavedOnceTheParentPinPasses() {
        editTheRules()
        enterPin("1357")
        waitForText("Mã PIN không đúng. Bạn còn 4 lần thử.")
        assertEquals(120, backend.children.getValue(childId).weekdayMinutes)
        enterPin("2468")
        waitFor { child.dailyLimitWeekdayMinutes == 240 }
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
    fun theLearningReportOpensFromTheCard() {
        scrollTo("Báo cáo học tập")
        click("Báo cáo học tập")
        waitFor { vm._linkErrorState.value != null }
        compose.onNodeWithText("Báo Cáo: Bé Na").assertExists()
    }

    @Test
    fun aLinkedPhonesProtectionHistoryOpensFromTheCard() {
        val request = requestPairing("phone-1")
        waitFor { vm.requestsState.value.isNotEmpty() }
        vm.pairDeviceAction(request, "APPROVE", childId) {}
        waitFor { vm.cachedDashboard.value!!.devices.isNotEmpty() }
        scrollTo("Screen Time")
        click("Screen Time")
        scrollTo("Lịch sử bảo vệ")
        click("Lịch sử bảo vệ")
        waitForText("Lịch sử bảo vệ thiết bị")
        waitForText("Chưa ghi nhận sự kiện bất thường nào.")
        waitFor { vm._limitsState.value.containsKey(vm.cachedDashboard.value!!.devices.single().id) }
    }
}
