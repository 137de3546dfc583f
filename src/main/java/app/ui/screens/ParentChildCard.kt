package app.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.UnlockDeviceContinuation
import app.child.viewmodel.loadChildSessions
import app.ui.components.ChildMessageToast
import app.ui.theme.AppColors
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.ChildDailyQuizSummary
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.DeviceItem

// One child's card on the overview tab and everything it opens: unlock and relock, delete, the
// devices and their history, the quiz set, lessons, report, rules, location and screen time.

@Composable
internal fun ChildCard(profile: ChildProfile, vm: ParentControlViewModel) {
    val context = LocalContext.current
    val dashboard by vm.cachedDashboard.collectAsState()
    val children = dashboard?.children.orEmpty()
    val devices = ArrayList(dashboard?.devices.orEmpty().filter { it.childId == profile.id })
    val isOpen = profile.currentStatus?.status == "OPEN" || profile.currentStatus?.activeGrant != null
    val relock = remember { mutableStateOf(false) }
    val unlock = remember { mutableStateOf(false) }
    val delete = remember { mutableStateOf<Any?>(null) }
    // The card's dialogs: 0 lessons, 1 report, 2 quiz set (ChildProfileActionHost), 3 rules.
    val dialog = remember { mutableStateOf<Int?>(null) }
    val lessons by vm.lessonProgressState.collectAsState()
    val lessonsFor = remember { mutableStateOf<ChildProfile?>(null) }
    val devicesShown = remember { mutableStateOf(false) }
    val deviceCommand = remember { mutableStateOf(false) }
    val removeDevice = remember { mutableStateOf<Any?>(null) }
    val eventsDevice = remember { mutableStateOf<DeviceItem?>(null) }
    // The device whose battery banner was tapped: its maker's guide shows.
    val guideDevice = remember { mutableStateOf<Any?>(null) }
    val location = remember { mutableStateOf<ChildProfile?>(null) }
    val usage = remember { mutableStateOf<ChildProfile?>(null) }
    val period = remember { mutableStateOf("today") }
    val move = { step: Int -> if (children.isNotEmpty()) vm.selectedIndexState.value = (vm.selectedIndexState.value + step).mod(children.size) }
    Card {
        ChildProfileCardContent(
            profile.currentStatus?.activeGrant, isOpen, profile, devices,
            onEdit = { dialog.value = 3 },
            onLesson = { dialog.value = 0 },
            onPrevious = { move(-1) },
            onNext = { move(1) },
            expiryPrefix = profile.currentStatus?.activeGrant?.expiresAt?.let(::localTime).orEmpty(),
            expandedState = relock,
            onQuiz = { dialog.value = 2 },
            lockAction = ChildSelectAction(profile, vm, location, 0),
            unlockAction = ChildSelectAction(profile, vm, usage, 1),
            onDevices = { devicesShown.value = !devicesShown.value },
            removeState = unlock,
            viewModel = vm,
            confirmState = deviceCommand,
            onRemoveDevice = { removeDevice.value = it },
            removeConfirmState = guideDevice.retyped(),
        )()
        // Lessons that wait for the parent: the card asks, and "Chọn bài hiện tại" opens them.
        lessons[profile.id]?.takeIf { it.needsConfirm }?.let { progress ->
            CurrentLessonContent(progress.subjects.filter { it.needsConfirm }.joinToString(", ") { it.subjectName }, profile, vm, context, lessonsFor)
        }
        TextButton(onClick = { dialog.value = 1 }) { Text("Báo cáo học tập") }
        TextButton(onClick = { delete.value = profile }) { DeleteIconContent(); Text("Xóa bé") }
        if (devicesShown.value) devices.forEach { device ->
            Column(Modifier.padding(horizontal = 16.dp)) {
                Text(device.deviceName, fontWeight = FontWeight.Bold)
                TextButton(onClick = { eventsDevice.value = device; vm.viewModelScope.launch { vm.loadChildSessions(device.id) } }) { Text("Lịch sử bảo vệ") }
            }
        }
    }
    if (relock.value) {
        AlertDialog(
            onDismissRequest = { relock.value = false },
            title = { ConfirmRelockLabel() },
            text = { ProfileDialogTextContent(profile, 0)() },
            confirmButton = {
                Button(onClick = { ChildProfileActionLambda(vm, profile, context, 0)(); relock.value = false }) { LockNowButtonLabel() }
            },
            dismissButton = { TextButton(onClick = { relock.value = false }) { Text("Hủy") } },
        )
    }
    if (unlock.value) {
        val unit = remember { mutableStateOf("MINUTES") }
        val minutes = remember { mutableStateOf(30) }
        val custom = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { unlock.value = false },
            title = { UnlockDeviceHeader() },
            text = { UnlockDurationPicker(profile, unit, minutes, custom) },
            confirmButton = {
                Button(onClick = {
                    val chosen = custom.value.toIntOrNull() ?: minutes.value
                    vm.viewModelScope.launch(block = UnlockDeviceContinuation(vm, profile.id, unit.value, chosen, "", messageToast(context), errorToast(context)))
                    unlock.value = false
                }) { Text("Xác Nhận Mở Khóa") }
            },
            dismissButton = { TextButton(onClick = { unlock.value = false }) { Text("Hủy") } },
        )
    }
    (delete.value as? ChildProfile)?.let { showDeleteChildConfirmDialog(it, { delete.value = null }, ChildDeviceActions(vm, delete, 1)) }
    (removeDevice.value as? DeviceItem)?.let { device ->
        AlertDialog(
            onDismissRequest = { removeDevice.value = null },
            title = { RemoveDeviceTitleText() },
            text = { ScreenButtonLambda(11, removeDevice).Content() },
            confirmButton = { Button(onClick = ChildDeviceActions(vm, removeDevice, 3)) { Text("Gỡ") } },
            dismissButton = { ScreenButtonLambda(10, removeDevice).Content() },
        )
    }
    (guideDevice.value as? DeviceItem)?.let { OemGuideDialog(it) { guideDevice.value = null } }
    eventsDevice.value?.let { device ->
        val events by vm.protectionEventsState.collectAsState()
        showDeviceProtectionEventsDialog(device, events[device.id].orEmpty()) { eventsDevice.value = null }
    }
    dialog.value?.let { key ->
        when (key) {
            // The quiz set opens on the child's saved set and grade (GradeUpdateEffect).
            2 -> {
                LaunchedEffect(profile.id, block = GradeUpdateEffect(vm, profile, null) as suspend CoroutineScope.() -> Unit)
                ChildProfileActionHost(key, vm, profile) { dialog.value = null }
            }
            3 -> ChildSettingsDialog(vm, profile) { dialog.value = null }
            else -> ChildProfileActionHost(key, vm, profile) { dialog.value = null }
        }
    }
    if (location.value != null) FullScreen({ location.value = null }) { ChildLocationScreen(location, vm) }
    lessonsFor.value?.let { showChildLessonProgressDialog(vm, it) { lessonsFor.value = null } }
    usage.value?.let { child ->
        val stats by vm.usageStatsState.collectAsState()
        FullScreen({ usage.value = null }) {
            ChildUsageContent(child, stats, period.value, ScreenCallbacks(vm, period, usage, 3), {}, { usage.value = null })()
        }
    }
}

@Composable
private fun FullScreen(onDismiss: () -> Unit, content: @Composable () -> Unit) =
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        androidx.compose.material3.Surface(Modifier.fillMaxSize(), content = content)
    }

/** "HH:mm" in Vietnam time of an ISO-8601 instant, or the text itself when it is not one. */
internal fun localTime(iso: String): String =
    runCatching { DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.of("Asia/Ho_Chi_Minh")).format(Instant.parse(iso)) }.getOrDefault(iso)

/**
 * The card's remote-lock line: null when no lock was sent, else whether a phone has reported
 * itself locked since, and the time to show (the phone's report, else the lock's sending).
 */
fun resolveRemoteLockStatus(lastRemoteLockAt: String?, devices: ArrayList<DeviceItem>): Pair<Boolean, String>? {
    val sentAt = lastRemoteLockAt?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: return null
    val locked = devices.firstOrNull { device ->
        device.lockStatus == "LOCKED" && device.lockStatusAt?.let { runCatching { !Instant.parse(it).isBefore(sentAt) }.getOrNull() } == true
    }
    return if (locked != null) true to localTime(locked.lockStatusAt!!) else false to localTime(lastRemoteLockAt)
}

fun DeviceItem.isApple(): Boolean = isApple

/** The card's status box: open or locked, and today's quiz. [expandedState] opens the relock confirmation. */
@Composable
fun StatusCardContent(isOpen: Boolean, statusText: String, homeworkProgress: String?, expandedState: MutableState<Boolean>) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(statusText, color = if (isOpen) AppColors.SuccessText else AppColors.ErrorText, fontWeight = FontWeight.Bold, fontSize = 14.sp)
        homeworkProgress?.let { Text(it, color = AppColors.TextSecondary, fontSize = 13.sp) }
    }
}

@Composable
fun DailyQuizCardContent(isDone: Boolean, activeQuiz: ChildDailyQuizSummary) {
    Column(Modifier.padding(12.dp)) {
        Text("Bộ đề hôm nay: ${activeQuiz.done}/${activeQuiz.dailyTotal} câu", fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
        Text(activeQuiz.subjects.joinToString(" · ") { "${it.shortName ?: it.code} ${it.count}" }, color = AppColors.TextSecondary, fontSize = 12.sp)
        if (isDone) Text("Đã xong ✓", color = AppColors.SuccessText, fontSize = 12.sp)
    }
}

/** The open/lock button: an open phone offers relocking, a locked one unlocking. */
@Composable
fun StatusToggleButtonContent(isOpen: Boolean) = ChildLockToggle(isOpen)

@Composable
fun LinkedDeviceCardContent(
    showBatteryWarning: Boolean,
    device: DeviceItem,
    viewModel: ParentControlViewModel,
    confirmState: MutableState<Boolean>,
    isIos: Boolean,
    onRemoveDevice: (DeviceItem) -> Unit,
    removeConfirmState: MutableState<Boolean>,
) {
    @Suppress("UNCHECKED_CAST")
    DeviceCardContent(showBatteryWarning, device, viewModel, confirmState, isIos, onRemoveDevice, removeConfirmState as MutableState<DeviceItem?>)
}

/** The same state under the type a first-commit callee declares for it. */
@Suppress("UNCHECKED_CAST")
internal fun <T> MutableState<*>.retyped(): MutableState<T> = this as MutableState<T>

/** A device report's time as "HH:mm dd/MM" in Vietnam time; blank when there is none. */
fun TimeAgoFormatter(iso: String?): String =
    iso?.let { runCatching { DateTimeFormatter.ofPattern("HH:mm dd/MM").withZone(ZoneId.of("Asia/Ho_Chi_Minh")).format(Instant.parse(it)) }.getOrNull() }.orEmpty()
