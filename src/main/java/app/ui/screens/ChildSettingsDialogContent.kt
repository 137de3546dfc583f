/*
 * Builds a dialog for editing a child's reward minutes, weekday and weekend play-time budgets and
 * two automatic switches. ChildSettingsDialog keeps each editable value in a remembered
 * MutableState seeded from the profile. It passes those same state objects to
 * ChildSettingsDialogContent, which writes the user's picks straight back into them. The confirm
 * button, the save action and the PIN dialog receive the same states. Picking a reward or a budget
 * clears the summary state, so the summary slot falls back to the dialog's error text.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.child.viewmodel.ParentControlViewModel

/**
 * Draws the dialog body. Every control is disabled when readOnly is true; the dialog passes its
 * saving flag here, so nothing can be edited while a save runs.
 */
@Composable
private fun ChildSettingsDialogContent(
    readOnly: Boolean,
    defaultSummary: String?,
    profile: ChildProfile?,
    minuteOptions: List<Int>,
    selectedMinutes: MutableState<Int>,
    summaryState: MutableState<String?>,
    weekdayMinutes: MutableState<Int>,
    weekendMinutes: MutableState<Int>,
    autoUnlockEnabled: MutableState<Boolean>,
    autoLockNewAppsEnabled: MutableState<Boolean>
) {
    // The column scrolls because the profile card, two chip rows and two switches can be taller
    // than the dialog's text area.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Profile info
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            color = AppColors.CardBackground,
            border = BorderStroke(1.dp, AppColors.BorderColor)
        ) {
            // With a null profile the card still draws, but only as an empty bordered surface.
            profile?.let {
                ChildSettingsContent(p = it)
            }
        }

        // Reward time per completed lesson
        Text(
            "⏱️ Thời gian thưởng mỗi bài hoàn thành:",
            color = AppColors.TextPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Each option takes an equal share of the row through weight(1f); the dialog's five
            // durations give five equal tiles.
            minuteOptions.forEach { option ->
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(enabled = !readOnly) {
                            selectedMinutes.value = option
                            // Clearing the summary makes the summary text fall back to
                            // defaultSummary.
                            summaryState.value = null
                        },
                    shape = RoundedCornerShape(10.dp),
                    color = if (selectedMinutes.value == option) AppColors.SelectedBackground else AppColors.CardBackground,
                    border = BorderStroke(
                        1.5.dp,
                        if (selectedMinutes.value == option) AppColors.SelectedBorder else AppColors.BorderColor
                    )
                ) {
                    // The trailing () calls the function that MinuteOptionLabel returns, with no
                    // arguments.
                    MinuteOptionLabel(option, selectedMinutes)()
                }
            }
        }

        HorizontalDivider(color = AppColors.BorderColor)

        // Weekday and weekend budgets are separate states; picking in either one also clears the
        // summary.
        MinutePickerRow(
            label = "Quỹ giờ chơi ngày thường (T2–T6)",
            selectedMinutes = weekdayMinutes.value,
            enabled = !readOnly,
            onSelect = {
                weekdayMinutes.value = it
                summaryState.value = null
            }
        )

        MinutePickerRow(
            label = "Quỹ giờ chơi cuối tuần (T7–CN)",
            selectedMinutes = weekendMinutes.value,
            enabled = !readOnly,
            onSelect = {
                weekendMinutes.value = it
                summaryState.value = null
            }
        )

        HorizontalDivider(color = AppColors.BorderColor)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                Text("Tự động mở khóa giải trí 🚀", color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Text("Tự động mở khóa ngay sau khi con làm đúng 100% câu hỏi", color = AppColors.TextSecondary, fontSize = 11.sp)
            }
            // Unlike the minute pickers, the switches leave the summary state untouched.
            Switch(checked = autoUnlockEnabled.value, onCheckedChange = { autoUnlockEnabled.value = it }, enabled = !readOnly)
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                Text("Tự động khóa app mới cài 🔒", color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Text("Tự động khóa app mới cài cho đến khi ba mẹ cho phép", color = AppColors.TextSecondary, fontSize = 11.sp)
            }
            Switch(checked = autoLockNewAppsEnabled.value, onCheckedChange = { autoLockNewAppsEnabled.value = it }, enabled = !readOnly)
        }

        // Summary
        val summary = summaryState.value ?: defaultSummary
        // The shown text is summaryState when it is set, otherwise defaultSummary; when both are
        // null nothing is drawn.
        if (summary != null) {
            Text(summary, color = AppColors.StatusText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }

    }
}

/** A row of play-time budgets (30 to 480 minutes in steps of 30). */
@Composable
fun MinutePickerRow(label: String, selectedMinutes: Int, enabled: Boolean, onSelect: (Int) -> Unit) {
    // Label above a single row of chips; the selected chip is the one whose value equals
    // selectedMinutes.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        // The row scrolls sideways because it holds sixteen chips (30, 60, …, 480). A budget that
        // is not a multiple of 30, such as 45, matches no chip, so none shows as selected.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            (30..480 step 30).forEach { minutes ->
                FilterChip(selected = selectedMinutes == minutes, onClick = { onSelect(minutes) }, enabled = enabled, label = { Text("$minutes phút") })
            }
        }
    }
}

/** A child's rewards and play-time budgets: checked, the parent PIN asked, then saved. */
@Composable
fun ChildSettingsDialog(vm: ParentControlViewModel, profile: ChildProfile, onDismiss: () -> Unit) {
    // Held as nullable and seeded with the profile, so the dialog stays open until the save lambda
    // sets it to null.
    val child = remember { mutableStateOf<ChildProfile?>(profile) }
    val reward = remember { mutableStateOf(profile.rewardMinutesPreset) }
    val summary = remember { mutableStateOf<String?>(null) }
    val weekday = remember { mutableStateOf(profile.dailyLimitWeekdayMinutes) }
    val weekend = remember { mutableStateOf(profile.dailyLimitWeekendMinutes) }
    val autoUnlock = remember { mutableStateOf(profile.autoApprove) }
    val autoLock = remember { mutableStateOf(profile.autoLockNewApps) }
    val saving = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // These durations are both the reward tiles and an input to the save action, so the save sees
    // the same list the user picked from.
    val durations = listOf(30, 45, 60, 90, 120)
    // The parent PIN asked before the save: its dialog, text, error, check and wrong tries.
    val showPin = remember { mutableStateOf(false) }
    val pin = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf<String?>(null) }
    val validating = remember { mutableStateOf(false) }
    val attempts = remember { mutableStateOf(0L) }
    val locked = remember { mutableStateOf(false) }
    // A successful save clears the edited child, which closes the dialog.
    if (child.value == null) { onDismiss(); return }
    // Rebuilt on every recomposition from the same remembered states, so it reads whatever values
    // the pickers last wrote.
    val save = FormSubmitAction(durations, ChildSettingsSaveLambda(vm, saving, error, child), reward, weekday, weekend, error, autoUnlock, autoLock)
    // The view model that checks the PIN, and the child it is checked for.
    val checkPin = listOf(vm, profile.id)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Cấu Hình Học & Quỹ Giờ Chơi: ${profile.displayName}", fontWeight = FontWeight.Bold) },
        text = { ChildSettingsDialogContent(saving.value, error.value, profile, durations, reward, summary, weekday, weekend, autoUnlock, autoLock) },
        confirmButton = { ChildSettingsButtonContent(saving.value, checkPin, save, showPin, pin, pinError, validating, attempts, locked) },
        dismissButton = { TextButton(onClick = onDismiss, content = ComposableSlotsThird.childProfileFirstDialogButtonContent) },
    )
    if (showPin.value) {
        // The PIN dialog draws alongside the AlertDialog while showPin is true. Its validate
        // callback gets the same states as the confirm button, and its dismiss callback only hides
        // it.
        ChildSettingsPinDialog(pin, pinError, validating.value, { onValidatePin(checkPin, save, showPin, pin, pinError, validating, attempts, locked) }) { showPin.value = false }
    }
}
