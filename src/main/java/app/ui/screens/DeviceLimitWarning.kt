/*
 * Renders a warning card that lists the family's paired devices so a parent can remove one to free
 * a slot for a new one. The class captures the slot count, the devices, the child profiles and a
 * ParentSettingsLambda. Its invoke composable picks a headline from remainingSlots, then draws one
 * row per device showing the owning child's name and a remove button that forwards to
 * actions.removeDevice. The top-level function of the same name casts an untyped list to
 * DeviceItem and builds and invokes a fresh instance in one step.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.DeviceItem

class DeviceLimitWarning(
    private val remainingSlots: Int,
    private val devices: List<DeviceItem>,
    private val children: List<ChildProfile>,
    private val actions: ParentSettingsLambda
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The headline depends only on remainingSlots. Zero or any negative value selects the
            // expired-trial text, and exactly 1 selects the free-plan single-device text. Any
            // other value, such as 3, is interpolated into the maximum-reached text, which would
            // read as a maximum of 3.
            val labelWarning = when {
                remainingSlots <= 0 -> "⚠️ Gói đã hết hạn dùng thử. Mua VIP để ghép máy con (tối đa 5 máy)."
                remainingSlots == 1 -> "⚠️ Gói miễn phí chỉ ghép được 1 máy con. Nâng cấp gói VIP để ghép tối đa 5 máy."
                else -> "⚠️ Gia đình đã đạt tối đa $remainingSlots thiết bị con."
            }
            Text(
                text = labelWarning,
                color = AppColors.Warning,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            // This instruction line is shown whatever remainingSlots is, including when the
            // devices list is empty and no remove buttons follow.
            Text(
                text = "Vui lòng bấm 'Gỡ' một máy cũ dưới đây để nhường chỗ duyệt máy mới:",
                color = AppColors.Warning,
                fontSize = 12.sp
            )

            // Each device gets its own row, in list order. An empty devices list leaves only the
            // two warning texts inside the padded column.
            devices.forEach { device ->
                val childProfile = children.find { it.id == device.childId }
                val childName = childProfile?.displayName ?: "Bé"
                Row(
                    modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the text column take the width left over after the remove
                    // button, so the button keeps its own size at the row's end.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = device.deviceName,
                            fontWeight = FontWeight.Bold,
                            fontSize = 13.sp,
                            color = AppColors.TextPrimary
                        )
                        Text(
                            text = "Của bé $childName • ${device.platform.uppercase()}",
                            fontSize = 11.sp,
                            color = AppColors.TextSecondary
                        )
                    }
                    OutlinedButton(
                        onClick = { actions.removeDevice(device) },
                        shape = RoundedCornerShape(6.dp),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.Danger)
                    ) {
                        Text(text = "Gỡ")
                    }
                }
            }
        }
    }
}

/** The device-limit warning drawn from the approval dialog's untyped device list. */
@Suppress("UNCHECKED_CAST")
@Composable
fun DeviceLimitWarning(remainingSlots: Int, devices: List<*>, children: List<ChildProfile>, actions: ParentSettingsLambda) =
    DeviceLimitWarning(remainingSlots, devices as List<DeviceItem>, children, actions)()
