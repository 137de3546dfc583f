/*
 * Shows a card on the child's home tab that explains location collection and offers two
 * side-by-side buttons. The constructor supplies a launch callback and a shared Boolean dialog
 * state, and invoke does not read either one itself. The primary button's ActionLambda receives
 * both of them, while the outlined button's ClickHandler receives only the dialog state. Both
 * button labels come from ChildDialogTextButtonContent.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.serialization.lambdas.LaunchCallback
import app.ui.theme.AppColors

// Thẻ giới thiệu định vị trên tab Home của con, kèm hai nút hành động
class ChildHomeTabContent(
    val host: LaunchCallback,
    val dialogState: MutableState<Boolean>,
) {
    /**
     * As an operator, invoke lets a caller render an instance like a composable function, for
     * example ChildHomeTabContent(host, state)(), so it must be called from a composable context.
     */
    @Composable
    operator fun invoke() {
            // Padding of 18 dp on all sides frames the card, and a 10 dp gap separates the header
            // row, the body text and the button row.
            Column(
                modifier = Modifier.padding(all = 18.dp),
                verticalArrangement = Arrangement.spacedBy(space = 10.dp),
            ) {
                // The icon and title are centred vertically, so the 24 dp icon lines up with the
                // 15 sp title whatever the text's line height.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(space = 8.dp)
                ) {
                    // With a null description, accessibility services skip the decorative icon,
                    // and the title beside it is still read.
                    Icon(
                        imageVector = Icons.Default.LocationOn,
                        contentDescription = null,
                        modifier = Modifier.size(size = 24.dp),
                        tint = AppColors.locationIconColor
                    )
                    Text(
                        text = "Bảo Vệ 📍 Định Vị Con",
                        color = AppColors.titleTextColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Text(
                    text = "Học Cùng Con thu thập dữ liệu vị trí để ba mẹ biết con đang ở đâu và xem hành trình bảo vệ an toàn cho con, ngay cả khi ứng dụng đóng hoặc không sử dụng. Vị trí chỉ gửi cho ba mẹ trong gia đình và tự xóa sau 7 ngày.",
                    color = AppColors.bodyTextColor,
                    fontSize = 13.sp
                )
                // Both buttons take weight 1f, so they split the row's width equally after the 10
                // dp gap.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space = 10.dp)
                ) {
                    // The @Suppress silences a lint rule, because this modifier goes on a child
                    // inside the Row and not on the composable's root. ActionLambda receives
                    // action id 6 with host and dialogState, and it is built anew on each
                    // recomposition of this block.
                    Button(
                        modifier = @Suppress("ModifierNotUsedAtRoot")
                            Modifier.weight(weight = 1.0f),
                        onClick = ActionLambda(actionId = 6, host, dialogState),
                        shape = RoundedCornerShape(size = 12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primaryButtonColor),
                        content = ChildDialogTextButtonContent.locationPrimaryButtonContent
                    )
                    // Because of remember, a single ClickHandler with id 8 and dialogState lives
                    // for the whole composition, so the outlined button's onClick keeps the same
                    // instance across recompositions.
                    val outlinedClick: ClickHandler = remember {
                        ClickHandler(
                            8, dialogState
                        )
                    }
                    OutlinedButton(
                        modifier = @Suppress("ModifierNotUsedAtRoot")
                            Modifier.weight(weight = 1.0f), onClick = outlinedClick,
                        shape = RoundedCornerShape(size = 12.dp),
                        content = ChildDialogTextButtonContent.locationSecondaryButtonContent
                    )
                }
            }
    }
}
