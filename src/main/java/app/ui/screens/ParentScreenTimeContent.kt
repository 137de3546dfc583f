/*
 * Draws the bedtime-curfew card: a header row with a title, a status line and a switch, optional
 * start and end time fields, and a save button. Every changing value lives in MutableState objects
 * owned by the caller, so edits made here are shared with the caller and recompose this card. The
 * switch and both text fields send changes through remembered StateSetterLambda instances, which
 * also get the editing flag. The button hands all of this state, plus the profile, view model and
 * blocked-app list, to CurfewSaveAction.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildProfile

/**
 * enabled and bedtimeEnabled are plain values fixed for one composition, while the MutableState
 * fields can change between recompositions.
 */
class ParentScreenTimeContent(
    val enabled: Boolean,
    val bedtimeEnabled: Boolean,
    val profile: ChildProfile?,
    val switchOn: androidx.compose.runtime.MutableState<Boolean>,
    val startTime: androidx.compose.runtime.MutableState<String>,
    val endTime: androidx.compose.runtime.MutableState<String>,
    val editing: androidx.compose.runtime.MutableState<Boolean>,
    val saving: androidx.compose.runtime.MutableState<Boolean>,
    val vm: ParentControlViewModel,
    val blockedApps: androidx.compose.runtime.snapshots.SnapshotStateList<ChildProfile>,
    val errorMessage: androidx.compose.runtime.MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Giờ Giới Nghiêm Đi Ngủ 🌙",
                        color = AppColors.BodyText,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The status line shows the time strings exactly as typed, with no parsing.
                    // For example, "22:00" and "06:00" read "… từ 22:00 - 06:00"; with the switch
                    // off a fixed message is shown.
                    Text(
                        text = if (switchOn.value) "Tự động khóa app giải trí từ ${startTime.value} - ${endTime.value}" else "Đang tắt giới nghiêm",
                        color = AppColors.TextSecondary,
                        fontSize = 13.sp,
                    )
                }
                // remember has no keys, so this setter is made once and keeps the first switchOn
                // and editing objects it saw. The caller must pass the same state instances on
                // every recomposition.
                Switch(
                    checked = switchOn.value,
                    onCheckedChange = remember { StateSetterLambda(switchOn, editing, 11) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = AppColors.Primary,
                    ),
                )
            }

            // The time fields leave composition while the switch is off. startTime and endTime
            // keep their values, so switching back on shows the last strings again.
            if (switchOn.value) {
                Divider(color = AppColors.Border)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Both fields are single-line and take any text. Labels come from shared
                    // AppComposeCache content rather than being built on each recomposition.
                    OutlinedTextField(
                        value = startTime.value,
                        onValueChange = remember { StateSetterLambda(startTime, editing, 12) },
                        modifier = Modifier.weight(1f),
                        label = AppComposeCache.startTimeLabel,
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                    )
                    // Same pattern as the start field: a remembered setter that writes endTime and
                    // also gets the editing flag.
                    OutlinedTextField(
                        value = endTime.value,
                        onValueChange = remember { StateSetterLambda(endTime, editing, 13) },
                        modifier = Modifier.weight(1f),
                        label = AppComposeCache.endTimeLabel,
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                    )
                }
            }

            // The save section shows only when enabled is true and bedtimeEnabled is false. For
            // example, enabled=true with bedtimeEnabled=true hides it even while the switch is on.
            if (enabled && !bedtimeEnabled) {
                Divider(color = AppColors.Border)
                // A new CurfewSaveAction is built on each recomposition, so it captures the
                // current profile and state objects. The button is disabled while saving.value is
                // true or profile is null, so a second tap cannot start another action until that
                // flag is cleared.
                Button(
                    onClick = CurfewSaveAction(
                        profile,
                        vm,
                        blockedApps,
                        saving,
                        editing,
                        errorMessage,
                        switchOn,
                        startTime,
                        endTime,
                        key = 0,
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    enabled = !saving.value && profile != null,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary),
                    content = AppComposeCache.bedtimeButtonContent,
                )
            }
        }
    }
}
