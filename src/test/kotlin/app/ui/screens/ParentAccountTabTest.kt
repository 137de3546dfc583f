package app.ui.screens

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import app.child.viewmodel.ActionSuccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The account tab (jobs 35, 36, 38–40): the parent-app lock, notification settings, the PIN, logout and deletion. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParentAccountTabTest : ParentScreenTestBase() {
    private var loggedOut = false

    @Before
    fun showAccountTab() {
        family()
        compose.setContent { val d by vm.cachedDashboard.collectAsState(); d?.let { parentDashboardScreen(vm, it, 3) { loggedOut = true } } }
        waitForText("Khóa Ứng Dụng Phụ Huynh 🔒")
    }

    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun theParentLockIsSwitchedAndItsDelayChosen() {
        click("15 phút")
        assertEquals(15, vm.parentLockTimeoutState.value)
        assertEquals(15, vm.repository.session.prefs.getInt("parent_lock_timeout_minutes", 0))
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitForIdle()
        assertFalse(vm.parentLockEnabledState.value)
        assertFalse(vm.repository.session.prefs.getBoolean("parent_lock_enabled", true))
        compose.onNodeWithText("Tự động khóa sau khi app vào nền:").assertDoesNotExist()
    }

    @Test
    fun aNotificationSettingIsSavedToTheServer() {
        waitForText("Thiết bị offline")
        val before = vm.notificationPreferencesState.value!!.alertDeviceOffline
        // The switches: the parent lock, then quiz passed, quiz failed, app locked and device offline.
        compose.onAllNodes(isToggleable())[4].apply { runCatching { performScrollTo() } }.performClick()
        waitFor { vm.notificationPreferencesState.value!!.alertDeviceOffline != before }
    }

    @Test
    fun thePinChangeChecksTheFormThenChangesIt() {
        click("Đổi Mã PIN Phụ Huynh (Bảo vệ)")
        type("Mã PIN mới", "1357")
        type("Nhập lại mã PIN mới", "1358")
        type("Mật khẩu tài khoản phụ huynh", password)
        clickInDialog("Đổi Mã PIN")
        waitForText("Hai lần nhập mã PIN chưa khớp nhau.")
        compose.onNode(hasSetTextAction() and hasText("Nhập lại mã PIN mới")).performTextClearance()
        type("Nhập lại mã PIN mới", "1357")
        clickInDialog("Đổi Mã PIN")
        waitFor { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        assertEquals(ActionSuccess("Đổi mã PIN phụ huynh thành công."), vm.familyState.value)
    }

    @Test
    fun loggingOutEndsTheSession() {
        click("Đăng Xuất Khỏi Tài Khoản")
        assertTrue(loggedOut)
        assertFalse(vm.repository.session.hasSession())
        assertNull(vm.cachedDashboard.value)
    }

    @Test
    fun theAccountIsDeletedWithThePasswordAndTheTick() {
        click("Xoá Tài Khoản")
        type("Mật khẩu", password)
        compose.onNode(isToggleable() and hasAnyAncestor(isDialog())).performClick()
        clickInDialog("Xoá vĩnh viễn")
        waitFor { loggedOut }
        assertFalse(vm.repository.session.hasSession())
    }
}
