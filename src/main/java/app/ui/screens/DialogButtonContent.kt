/*
 * Draws one TextButton whose label is chosen by kind, and disables it while loadingState holds
 * true. All branches share the same onClick and enabled rule, and only the content block differs.
 * Reading loadingState.value here subscribes the composable, so flipping the state recomposes the
 * button.
 */
package app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Nút TextButton của hộp thoại, bị tắt khi loadingState đang bật.
// kind: 0 = báo cáo câu hỏi, 1 = đổi PIN phụ huynh, còn lại = xóa tài khoản
class DialogButtonContent(
    val onClick: () -> Unit,
    val loadingState: MutableState<Boolean>,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Only 0 and 1 match exactly, so any other value, for example 2 or -1, falls through to
        // the delete-account label.
        when (kind) {
            0 -> {
                    val loading = loadingState
                    // While loading is true, the button is disabled and onClick cannot fire again
                    // until the state returns to false.
                    TextButton(
                        onClick = onClick,
                        enabled = !loading.value,
                        content = ChildDialogTextButtonContent.questionReportButtonContent
                    )
            }

            1 -> {
                    val loading = loadingState
                    TextButton(
                        onClick = onClick,
                        enabled = !loading.value,
                        content = AppComposeCache.changePinBlock
                    )
            }

            else -> {
                    val loading = loadingState
                    TextButton(
                        onClick = onClick,
                        enabled = !loading.value,
                        content = AppComposeCache.deleteAccountBlock
                    )
            }
        }
    }
}
