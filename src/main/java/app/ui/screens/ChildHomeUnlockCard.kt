/*
 * Renders the paired child's home tab as one scrolling column. It holds an unlock card that shows
 * either the open status or a tappable lock card that starts a quiz, then the service state and
 * daily progress. Below these come an optional location-consent card, the permission checklist, a
 * battery warning, and buttons for emergency unlock and unpairing. ChildHomeTab reads its display
 * data from the PairedHome state and the view model's child profile, and keeps its own remembered
 * flags for the location prompt and the three dialogs. The location permission is read once on
 * entry, then kept current through the launcher result and a lifecycle observer.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.PairedHome
import app.child.viewmodel.UiState
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import vn.ixvavo.app.service.LocationTrackingService
import vn.ixvavo.app.data.model.CurrentSessionDetail

/**
 * Lock card shown while no grant or emergency unlock is active; the caller wraps it in a clickable
 * box, so the whole card, not just the gradient bar, starts the quiz.
 */
@Composable
private fun ChildHomeUnlockCard(detail: CurrentSessionDetail?) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Box(
            Modifier
                .size(76.dp)
                .clip(CircleShape)
                .background(AppColors.lockBackground),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Default.Lock,
                null,
                Modifier.size(36.dp),
                tint = AppColors.lockTint
            )
        }
        Text(
            "Hoàn thành bài học để được mở khoá",
            color = AppColors.TitleText,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            "Làm đúng hết bộ đề hôm nay, máy sẽ mở tới 6 giờ sáng mai.",
            color = AppColors.SecondaryText,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Box(
            Modifier
                .fillMaxWidth()
                .height(58.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.primaryGradient),
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.PlayArrow, null, Modifier.size(24.dp), tint = Color.White)
                Spacer(Modifier.width(8.dp))
                // With a session in progress the label carries its progress, e.g. masteredCount 3
                // and totalQuestions 10 give "(3/10)"; with a null detail it shows the plain start
                // label.
                Text(
                    if (detail != null) "Làm tiếp bài đang dở (${detail.masteredCount}/${detail.totalQuestions})" else "Bắt đầu làm bài",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

private val homeCardColors @Composable get() = CardDefaults.cardColors(containerColor = Color.White)

/**
 * The child's home tab: lock state, today's progress and the start
 * card, the location consent while location is not granted, the protection checklist, emergency
 * unlock and self-unpair. [openAccessibility] opens the disclosure and [openUsageAccess] the
 * usage-access settings.
 */
@Composable
fun ChildHomeTab(uiState: UiState, vm: ChildViewModel, openAccessibility: () -> Any, openUsageAccess: () -> Any) {
    // Any state other than PairedHome renders nothing, so everything below may rely on the paired
    // fields.
    val home = uiState as? PairedHome ?: return
    val context = LocalContext.current
    val profile = vm.childProfile.collectAsState().value
    // The permission map is keyed on home, so it is read again each time a new home state arrives;
    // a key missing from the map counts as not granted, because every check below compares with
    // true.
    @Suppress("UNCHECKED_CAST")
    val permissions = remember(home) { PermissionStateLambda(vm, 4)() as Map<String, Boolean> }
    // Read once when the tab enters composition; afterwards only the launcher result and the
    // lifecycle observer update it.
    val hasLocationPerm = remember { mutableStateOf(LocationTrackingService.hasLocationPermission(context)) }
    // Decided only on first composition: the consent card can appear only if the permission was
    // missing when the tab opened.
    val askLocation = remember { mutableStateOf(!hasLocationPerm.value) }
    val locationResult = remember { ScreenCallbacks(context, vm, hasLocationPerm) }
    // The launcher must be registered during composition; its results go to locationResult, which
    // holds hasLocationPerm.
    val locationRequest = androidx.activity.compose.rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()
    ) { results -> locationResult(results) }
    // Each return to the app re-checks the location permission, which may have been granted in the settings meanwhile.
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so the observer is attached again if the owner changes; the value
    // built by LifecycleObserverEffect is this effect's disposal result.
    androidx.compose.runtime.DisposableEffect(lifecycleOwner) {
        val observer = LifecycleCallbackObserver(context, vm, hasLocationPerm, 0)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverEffect(lifecycleOwner, observer)
    }
    // The OEM guide is looked up once from the device manufacturer; it feeds both the battery
    // warning and its dialog.
    val guide = remember { app.oem.oemGuide(android.os.Build.MANUFACTURER) }
    // Each of these flags opens one dialog drawn after the column; pinLoading is shared with the
    // emergency PIN handler.
    val showGuide = remember { mutableStateOf(false) }
    val emergency = remember { mutableStateOf(false) }
    val unpair = remember { mutableStateOf(false) }
    val pinLoading = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        if (profile != null) ChildNameLabel(profile, false)
        Card(Modifier.fillMaxWidth(), colors = homeCardColors) {
            // Open until the clock time the grant's remaining minutes reach.
            val until = home.remainingMinutes.takeIf { it > 0 }?.let { LocalTime.now().plusMinutes(it).format(DateTimeFormatter.ofPattern("HH:mm")) }
            // An emergency unlock shows the open status even without a grant; until stays null
            // when remainingMinutes is 0 or less, and 90 minutes at 10:15 gives "11:45".
            if (home.activeGrant != null || home.isEmergencyUnlocked) UnlockStatusCard(home, AppColors.Success, until)
            else Box(Modifier.clickable { vm.startQuiz(null) }) { ChildHomeUnlockCard(home.currentSession) }
        }
        if (!home.serviceActive) LockStatusContent()
        ChildDailyProgressText(home.dailyDone, home.dailyTarget).Content()
        // Shown only while both the prompt flag is set and the permission is still missing; the
        // content gets the launcher and the flag.
        if (askLocation.value && !hasLocationPerm.value) Card(Modifier.fillMaxWidth(), colors = homeCardColors) { ChildHomeTabContent(locationRequest, askLocation)() }
        Card(Modifier.fillMaxWidth(), colors = homeCardColors) {
            // Positional arguments: accessibility with its opener, then device admin, battery
            // optimization, overlay and usage stats, then the context and the usage-access opener.
            PermissionChecklist(
                permissions["accessibility"] == true, { openAccessibility() }, permissions["deviceAdmin"] == true,
                permissions["batteryOptimization"] == true, permissions["overlay"] == true, permissions["usageStats"] == true,
                context, { openUsageAccess() },
            )
        }
        // A missing batteryOptimization key also shows the warning, since only an explicit true
        // hides it.
        if (permissions["batteryOptimization"] != true) Card(Modifier.fillMaxWidth(), colors = homeCardColors) { BatteryWarningSection(guide, context, showGuide)() }
        TextButton(onClick = { emergency.value = true }) { UnlockEmergencyTitle() }
        OutlinedButton(onClick = { unpair.value = true }, content = ChildScreensComposables.unpairButtonContent)
    }
    if (showGuide.value) OemGuideDialog(guide) { showGuide.value = false }
    if (emergency.value) emergencyPinDialog({ emergency.value = false }, PinInputHandler(vm, pinLoading, 0))
    // The unpair dialog closes only when the view model reports success; on failure it stays open
    // for another PIN.
    if (unpair.value) childSelfUnpairDialog({ unpair.value = false }) { pin -> vm.unpairWithParentPin(pin) { ok -> if (ok) unpair.value = false } }
}
