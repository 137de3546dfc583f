package app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Nút TextButton của hộp thoại, bị tắt khi loadingState đang bật.
// kind: 0 = báo cáo câu hỏi, 1 = đổi PIN phụ huynh, còn lại = xóa tài khoản
class DialogButtonContent(
    val onClick: () -> Unit,
    val loadingState: MutableState<Boolean>,
    val kind: Int,
) : ComposeFunction2 {
    @Composable
    override operator fun invoke(`$composer`: Any?, `$changed`: Any?): Any {
        // Any kind other than 0 or 1, including negative values, shows the delete-account content.
        when (kind) {
            0 -> {
                // A value that is not a Composer or a Number throws ClassCastException in every
                // branch.
                val `$composer` = `$composer` as Composer
                val `$changed` = (`$changed` as Number).toInt()
                if ((`$changed` and 0x0000000b) != 0x00000002 || !`$composer`.skipping) {
                    // loadingState.value is read during composition, so changing it recomposes the
                    // button. The button is disabled while loading is true and enabled again when
                    // it turns false.
                    val loading = loadingState
                    TextButton(
                        onClick = onClick,
                        enabled = !loading.value,
                        content = ChildDialogTextButtonContent.questionReportButtonContent
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }

            1 -> {
                val `$composer` = `$composer` as Composer
                val `$changed` = (`$changed` as Number).toInt()
                if ((`$changed` and 0x0000000b) != 0x00000002 || !`$composer`.skipping) {
                    val loading = loadingState
                    TextButton(
                        onClick = onClick,
                        enabled = !loading.value,
                        content = AppComposeCache.changePinBlock
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }

            else -> {
                val `$composer` = `$composer` as Composer
                val `$changed` = (`$changed` as Number).toInt()
                if ((`$changed` and 0x0000000b) != 0x00000002 || !`$composer`.skipping) {
                    val loading = loadingState
                    TextButton(
                        onClick = onClick,
                        enabled = !loading.value,
                        content = AppComposeCache.deleteAccountBlock
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
