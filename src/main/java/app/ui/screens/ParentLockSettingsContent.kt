/*
 * Renders the parent lock settings card: a header with a switch bound to lockEnabled and, only
 * while that state is true, a row of three auto-lock delay choices whose highlight follows
 * selectedDelayMinutes. Both controls pass user actions to helper functions built around the view
 * model and never write the State objects here, so the card shows a new value only after the
 * caller's state changes.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.child.viewmodel.ParentControlViewModel

@Composable
fun ParentLockSettingsContent(
    lockEnabled: State<Boolean>,
    viewModel: ParentControlViewModel,
    selectedDelayMinutes: State<Int>,
) {
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the title column take all the width left after the switch, so long
            // text wraps instead of pushing the switch off the row.
            Column(modifier = Modifier.weight(1.0f)) {
                Text(
                    text = "Khóa Ứng Dụng Phụ Huynh 🔒",
                    color = AppColors.TextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Bảo vệ bằng Vân tay, Khuôn mặt hoặc mã PIN phụ huynh",
                    color = AppColors.TextSecondary,
                    fontSize = 12.sp
                )
            }
            // Each toggle builds a new handler from the view model and the constant 0, then calls
            // it with the new checked value; the switch keeps showing lockEnabled.value until that
            // state changes.
            Switch(
                checked = lockEnabled.value,
                onCheckedChange = { ParentSettingsLambda(
                    viewModel,
                    0
                )(it) },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.Primary,
                    checkedTrackColor = AppColors.PrimaryLight
                )
            )
        }
        // Reading lockEnabled.value here makes the delay options appear or disappear whenever that
        // state changes and the card recomposes.
        if (lockEnabled.value) {
            HorizontalDivider(color = AppColors.Outline)
            Text(
                text = "Tự động khóa sau khi app vào nền:",
                color = AppColors.TextLabel,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Lock delay options: minutes to label
                for ((minutes, label) in listOf(
                    1 to "1 phút",
                    5 to "5 phút",
                    15 to "15 phút"
                )) {
                    // An option is highlighted only on an exact match; if the stored delay is,
                    // say, 10, none of the three looks selected.
                    val selected: Boolean = selectedDelayMinutes.value == minutes
                    val shape = RoundedCornerShape(10.dp)
                    val color = if (selected) AppColors.Primary else AppColors.Outline
                    // Every option has weight 1, so the three surfaces split the row width equally
                    // after the two 8 dp gaps.
                    Surface(
                        modifier = Modifier
                            .weight(1.0f)
                            .clickable(
                                onClick = { ParentLockTimeoutSaver(
                                    viewModel,
                                    minutes
                                )() }
                            ),
                        shape = shape,
                        color = color
                    ) {
                        ParentAccountLabel(label, selected)
                    }
                }
            }
        }
    }
}
