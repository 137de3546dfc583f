package app.ui.screens

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.child.viewmodel.Authenticated
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Jobs 9 and 10: the parent signs up and logs in through the forms. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParentAuthScreensTest : ParentScreenTestBase() {
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun signingUpNeedsALongEnoughPasswordThenOpensTheFamily() {
        compose.setContent { ParentAuthContainer(vm) {} }
        compose.onAllNodes(hasText("Đăng ký"))[0].performClick()
        type("Họ tên", "Mẹ Lan")
        type("Email", email)
        type("Mật khẩu", "123")
        compose.onAllNodes(hasText("Đăng ký"))[1].performClick()
        compose.onNodeWithText("Mật khẩu phải có tối thiểu 6 ký tự.").assertExists()
        type("Mật khẩu", "456")
        compose.onAllNodes(hasText("Đăng ký"))[1].performClick()
        waitFor { vm.cachedDashboard.value != null }
        assertEquals("Gia đình Mẹ Lan", vm.cachedDashboard.value!!.family.name)
        assertTrue(vm.repository.session.hasSession())
    }

    @Test
    fun loggingInNeedsBothFieldsAndAWrongPasswordIsShown() {
        family(child = null)
        vm.clearSession()
        compose.setContent { ParentAuthContainer(vm) {} }
        compose.onAllNodes(hasText("Đăng nhập"))[1].performClick()
        compose.onNodeWithText("Vui lòng nhập đầy đủ email và mật khẩu.").assertExists()
        type("Email", email)
        type("Mật khẩu", "sai-mat-khau")
        compose.onAllNodes(hasText("Đăng nhập"))[1].performClick()
        waitForText("Email hoặc mật khẩu không đúng.")
        compose.onNode(hasSetTextAction() and hasText("Mật khẩu")).performTextClearance()
        type("Mật khẩu", password)
        compose.onAllNodes(hasText("Đăng nhập"))[1].performClick()
        waitFor { vm.cachedDashboard.value != null }
        assertTrue(vm.repository.session.hasSession())
    }
}
