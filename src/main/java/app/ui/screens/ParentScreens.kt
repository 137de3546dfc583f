package app.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ActionSuccess
import app.child.viewmodel.Error
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.UiState
import app.child.viewmodel.login
import app.child.viewmodel.loadNotifications
import app.child.viewmodel.pairParentQr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.ChildUsageStatsResponse
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import vn.ixvavo.app.data.model.InstalledAppItem
import vn.ixvavo.app.data.model.PairingRequestItem

// The parent's screens: sign-in, the dashboard with its four tabs, and the screens a child card
// opens. Each is assembled from the existing body files; the view model does the work.

/** An action's outcome or the sign-in's error, as the parent's screens show it. */
@Composable
private fun FamilyStateMessage(vm: ParentControlViewModel) {
    when (val state = vm.familyState.collectAsState().value) {
        is Error -> Text(state.message, color = app.ui.theme.AppColors.ErrorText)
        is ActionSuccess -> Text(state.message, color = app.ui.theme.AppColors.SuccessText)
        else -> Unit
    }
}

/** Sign-in and sign-up, one at a time; [onBack] returns to the role choice. */
@Composable
fun ParentAuthContainer(vm: ParentControlViewModel, onBack: () -> Unit) {
    val register = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(selected = !register.value, onClick = { register.value = false }, label = { Text("Đăng nhập") })
            FilterChip(selected = register.value, onClick = { register.value = true }, label = { Text("Đăng ký") })
        }
        if (register.value) ParentRegisterScreen(vm, onBack) else ParentLoginScreen(vm, onBack)
    }
}

@Composable
private fun AuthField(state: MutableState<String>, label: String, password: Boolean = false) {
    val visible = remember { mutableStateOf(false) }
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (password && !visible.value) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (password) KeyboardType.Password else KeyboardType.Email),
        trailingIcon = if (password) { { ScreenButtonLambda(3, visible as MutableState<Any?>).Content() } } else null,
    )
}

@Composable
fun ParentLoginScreen(vm: ParentControlViewModel, onBack: () -> Unit) {
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val loading = vm.familyState.collectAsState().value == UiState.Loading
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        AuthField(email, "Email")
        AuthField(password, "Mật khẩu", password = true)
        FamilyStateMessage(vm)
        Button(
            onClick = {
                // The login button's action (LoginOrRestoreAction kind 0): blank fields only show an error.
                if (email.value.isBlank() || password.value.isBlank()) {
                    vm.familyState.value = Error("Vui lòng nhập đầy đủ email và mật khẩu.")
                } else {
                    vm.viewModelScope.launch { vm.login(email.value, password.value) }
                }
            },
            enabled = !loading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Đăng nhập") }
        TextButton(onClick = onBack) { Text("Quay lại") }
    }
}

@Composable
fun ParentRegisterScreen(vm: ParentControlViewModel, onBack: () -> Unit) {
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    // Sent with the account: the phone's language and its offset from UTC in minutes.
    val locale = remember { mutableStateOf(java.util.Locale.getDefault().toLanguageTag()) }
    val offset = remember { mutableStateOf(java.util.TimeZone.getDefault().rawOffset / 60000) }
    val deviceId = remember { mutableStateOf<String?>(null) }
    val loading = vm.familyState.collectAsState().value == UiState.Loading
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        AuthField(name, "Họ tên")
        AuthField(email, "Email")
        AuthField(password, "Mật khẩu", password = true)
        error.value?.let { Text(it, color = app.ui.theme.AppColors.ErrorText) }
        FamilyStateMessage(vm)
        Button(
            onClick = remember { FormSubmitAction(vm, name, email, password, error, locale, offset, deviceId) },
            enabled = !loading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Đăng ký") }
        TextButton(onClick = onBack) { Text("Quay lại") }
    }
}

/** The parent's home: four tabs under a bottom bar; [onLogout] runs after the session ends. */
@Composable
fun parentDashboardScreen(vm: ParentControlViewModel, dashboard: FamilyDashboardResponse, initialTab: Int, onLogout: () -> Any) {
    val selectedTab = remember { mutableStateOf(initialTab) }
    // A link that reaches the running activity (singleTop) opens the tab it names too.
    val activity = LocalContext.current as? androidx.activity.ComponentActivity
    DisposableEffect(activity) {
        val follow = androidx.core.util.Consumer<android.content.Intent> { if (it.hasExtra("EXTRA_OPEN_TAB")) selectedTab.value = it.getIntExtra("EXTRA_OPEN_TAB", 0) }
        activity?.addOnNewIntentListener(follow)
        onDispose { activity?.removeOnNewIntentListener(follow) }
    }
    // The child the app-lock tab opens on, and its name; the tab's own button clears both.
    val childId = remember { mutableStateOf<String?>(null) }
    val childName = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit, block = LoadFamilyNameSuspend(vm, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(dashboard, block = SyncChildrenSuspend(dashboard, vm, null) as suspend CoroutineScope.() -> Unit)
    @Suppress("UNCHECKED_CAST")
    Scaffold(
        bottomBar = { ParentBottomBarContent(selectedTab, childId as MutableState<Boolean>, childName as MutableState<Int?>)() },
    ) { padding ->
        ParentDashboardContent(vm, dashboard, selectedTab, onLogout, childId as MutableState<String>, childName as MutableState<String>)(padding)
    }
}

/**
 * The overview tab: plan banners, unlock requests, pairing requests, the pairing QR and the
 * children's cards. [onOpenDetail] opens the store tab; [onOpenPremium] opens the app-lock tab on a
 * child (its id and name).
 */
@Composable
fun ParentDashboardTab(vm: ParentControlViewModel, d: FamilyDashboardResponse, onOpenDetail: () -> Unit, onOpenPremium: (String, String) -> Unit) {
    val context = LocalContext.current
    val qr by vm.pairingState.collectAsState()
    val isPrimary by vm.isPrimaryDeviceState.collectAsState()
    val requests by vm.requestsState.collectAsState()
    val selectedIndex by vm.selectedIndexState.collectAsState()
    val showAddChild = remember { mutableStateOf(false) }
    val showRotateQr = remember { mutableStateOf<Any?>(false) }
    val showPrimary = remember { mutableStateOf<Any?>(false) }
    val unread = vm.unreadCountState.collectAsState()
    val showNotifications = remember { mutableStateOf(false) }
    val children = rememberUpdatedState(listOfNotNull(d.children.getOrElse(selectedIndex) { d.children.firstOrNull() }))
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            // The plan's badge and the bell, whose dot marks unread notifications; it opens the notification centre.
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                Surface(shape = RoundedCornerShape(50), color = app.ui.theme.AppColors.AccentBackground) { AccessStateLabel(d)() }
                IconButton(onClick = { showNotifications.value = true }) { NotificationIconContent(unread) }
            }
        }
        item { FamilyStateMessage(vm) }
        item {
            when (d.access?.state) {
                "TRIAL" -> Card { ParentAccessBannerContent(d.access.daysLeft ?: 0, onOpenDetail)() }
                "EXPIRED" -> Card { TrialExpiredBanner(onOpenDetail)() }
                else -> Unit
            }
        }
        items(d.pendingApprovals) { pendingApprovalCard(vm, it) }
        item {
            Card {
                // A secondary parent phone: its QR answer said so, or the backend refused it the QR (409).
                if (isPrimary == false) {
                    ParentQrCardContentLambda { showPrimary.value = true }()
                } else {
                    ParentQrCard(
                        isLinked = qr != null,
                        qrResponse = qr,
                        onClick = {
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText("QR", qr?.qrUrl))
                        },
                        onRefresh = { vm.familyId?.let { vm.viewModelScope.launch { vm.pairParentQr(it) } } },
                    )
                    if (qr != null) TextButton(onClick = { showRotateQr.value = true }) { Text("Đổi mã QR") }
                }
            }
        }
        ChildListBuilder(children, vm, false)(this)
        item {
            OutlinedButton(onClick = { showAddChild.value = true }, modifier = Modifier.fillMaxWidth()) { AddChildLabel() }
        }
    }
    if (requests.isNotEmpty()) PairingApprovalDialog(vm, d, requests, showAddChild)
    if (showAddChild.value) showAddChildDialog({ showAddChild.value = false }, AppLockConfirmAction(vm, showAddChild))
    if (showRotateQr.value == true) rotateQrConfirmDialog({ showRotateQr.value = false }, ChildDeviceActions(vm, showRotateQr, 0))
    if (showPrimary.value == true) setPrimaryParentDeviceDialog({ showPrimary.value = false }, ChildActionHandler(vm, showPrimary, 0))
    if (showNotifications.value) NotificationCenterDialog(vm) { showNotifications.value = false }
}

/** A child phone waiting to be paired: pick the child who uses it, then approve or reject. */
@Composable
private fun PairingApprovalDialog(vm: ParentControlViewModel, d: FamilyDashboardResponse, requests: List<PairingRequestItem>, showAddChild: MutableState<Boolean>) {
    val requestsState = rememberUpdatedState(requests)
    val request = remember { mutableStateOf<PairingRequestItem?>(null) }
    val childId = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(requests, block = SelectPairingRequestSuspend(requestsState, request, null) as suspend CoroutineScope.() -> Unit)
    val current = request.value ?: return
    // A phone scanning again from this family takes no new place; a new one needs a free place.
    val limitReached = current.existingDeviceId == null && d.devices.size >= d.childDeviceLimit
    @Suppress("UNCHECKED_CAST")
    AlertDialog(
        onDismissRequest = {},
        title = { Text("Yêu cầu ghép nối thiết bị") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                PairingApprovalBody(limitReached, d.children, { showAddChild.value = true }, current, d.devices, d.childDeviceLimit, ParentSettingsLambda(vm, 1), childId)()
            }
        },
        confirmButton = { pairingApprovalButton(ChildActionHandler(vm, request as MutableState<Any?>, 3), childId, false) },
        dismissButton = { OutlinedButton(onClick = ChildDeviceActions(vm, request as MutableState<Any?>, 4)) { Text("Từ chối") } },
    )
}

/** The app-lock tab: blocked apps and the bedtime curfew of one child ([childId], else the first). */
@Composable
fun parentScreenTimeTab(vm: ParentControlViewModel, dashboard: FamilyDashboardResponse, childId: String?, childName: String?) {
    val selectedId = remember(childId) { mutableStateOf(childId.orEmpty()) }
    LaunchedEffect(dashboard.children, block = ChildIdDefaultEffect(dashboard.children, selectedId, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(selectedId.value) { ChildIdEffect(vm, selectedId).run() }
    val profile = dashboard.children.firstOrNull { it.id == selectedId.value }
    val policy = vm.familyState.collectAsState()
    val installed by vm.installedAppsState.collectAsState()
    // Kept across children (the curfew card remembers its handlers once); each child's policy refills them.
    val selectedPackages = remember { mutableStateListOf<String>() }
    val curfewOn = remember { mutableStateOf(false) }
    val start = remember { mutableStateOf("21:00") }
    val end = remember { mutableStateOf("06:00") }
    val editing = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val saved = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val search = remember { mutableStateOf("") }
    val selectionDialog = remember { mutableStateOf(false) }
    val apps = remember(installed) { mutableStateOf(installed?.apps.orEmpty()) }
    apps.value = installed?.apps.orEmpty()
    // Each loaded policy fills the form once per child.
    val loadedFor = remember { mutableStateOf<String?>(null) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(policy.value) {
        ApplyPolicyCoroutine(selectedPackages as SnapshotStateList<String?>, policy, loadedFor, selectedId, start as MutableState<String?>,
            end as MutableState<String?>, curfewOn as MutableState<Boolean?>, apps as MutableState<List<InstalledAppItem?>?>)
    }
    val query = search.value.trim()
    val matches = apps.value.filter { query.isNotEmpty() && (it.appName.contains(query, true) || it.packageName.contains(query, true)) }
    val isAndroid = dashboard.devices.any { it.childId == selectedId.value && !it.isApple }
    val iphones = dashboard.devices.filter { it.childId == selectedId.value && it.isApple }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            dashboard.children.forEach { child ->
                FilterChip(selected = child.id == selectedId.value, onClick = { selectedId.value = child.id }, label = { Text(child.displayName) })
            }
        }
        error.value?.let { UnsavedNoticeRow(it)() }
        if (saved.value) Text("Đã lưu và đồng bộ chính sách khóa tới máy của ${profile?.displayName ?: childName.orEmpty()}!", color = app.ui.theme.AppColors.SuccessText)
        // An iPhone/iPad locks what Screen Time selected on it: its counts, and while the child can still
        // switch that off (no Family Sharing), the guide to stop it.
        installed?.takeIf { it.childId == selectedId.value }?.iosDevices.orEmpty().forEach { ios ->
            Card { ScreenTimeSummaryContent(profile, ios.selectedAppsCount, ios.selectedCategoriesCount, ios.protectionStatus != "PROTECTED", ios.selectedWebDomainsCount) }
        }
        if (iphones.any { it.familyControlsMode != "CHILD" }) Card { Box(Modifier.heightIn(max = 360.dp).padding(16.dp)) { ScreenTimeHelpText() } }
        // The Android list and its save are for a child with an Android phone, or with no phone yet.
        val androidList = isAndroid || iphones.isEmpty()
        if (androidList) Card {
            AppLockListContent(search, if (query.isEmpty()) apps.value else matches, ArrayList(apps.value.filter { it.isNewlyInstalled == true }), ArrayList(if (query.isEmpty()) apps.value else matches), isAndroid, selectedPackages, apps, selectionDialog)()
        }
        if (androidList) Button(
            onClick = ButtonClickAction(profile, vm, selectedPackages, saving, saved, error, curfewOn, start as MutableState<String?>, end as MutableState<String?>, 0),
            enabled = !saving.value && profile != null,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Lưu danh sách khóa") }
        Card {
            @Suppress("UNCHECKED_CAST")
            ParentScreenTimeContent(profile != null, false, profile, curfewOn, start, end, editing, saving, vm, selectedPackages as androidx.compose.runtime.snapshots.SnapshotStateList<ChildProfile>, error)()
        }
    }
    // "Tùy chỉnh nhanh": tick at once the popular social, video and game apps found on the phone.
    if (selectionDialog.value) {
        AlertDialog(
            onDismissRequest = { selectionDialog.value = false },
            title = { Text("Tùy chỉnh nhanh") },
            confirmButton = { Button(onClick = DispatchLambda(apps, selectedPackages, selectionDialog, 5)) { with(AppLockButtonLabel) { invoke() } } },
            dismissButton = { TextButton(onClick = { selectionDialog.value = false }, content = ComposableSlotsThird.childProfileFirstDialogButtonContent) },
        )
    }
}

/** The account tab: the parent-app lock, notification settings, the PIN, logout and account deletion. */
@Composable
fun parentAccountTab(vm: ParentControlViewModel, dashboard: FamilyDashboardResponse, actions: () -> Any) {
    val lockEnabled = vm.parentLockEnabledState.collectAsState()
    val delay = vm.parentLockTimeoutState.collectAsState()
    val preferences by vm.notificationPreferencesState.collectAsState()
    val showPin = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val loggingOut = remember { mutableStateOf(false) }
    LaunchedEffect(Unit, block = RefreshEffect(vm, null) as suspend CoroutineScope.() -> Unit)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(dashboard.family.name.orEmpty())
        FamilyStateMessage(vm)
        Card { ParentLockSettingsContent(lockEnabled, vm, delay) }
        Card { DialogButtonContent({ showPin.value = true }, busy, 1)() }
        preferences?.let { Card { NotificationSettingsContent(it, vm)() } }
        Button(onClick = DispatchLambda(vm, actions, loggingOut, 3), modifier = Modifier.fillMaxWidth(), content = LogoutButtonContent)
        Card { DialogButtonContent({ showDelete.value = true }, busy, 2)() }
    }
    if (showPin.value) showChangeParentPinDialog(vm) { showPin.value = false }
    if (showDelete.value) showDeleteAccountDialog(vm, { showDelete.value = false }, { actions() })
}

/** A child's app usage for [period] (today, yesterday or 7d); [onPeriodSelected] reloads it. */
@Composable
fun ParentScreenTimeScreen(
    profile: ChildProfile,
    usageStats: ChildUsageStatsResponse?,
    period: String,
    onPeriodSelected: (String) -> Any,
    onAppClick: (String) -> Unit,
    onBack: () -> Unit,
) {
    Scaffold(topBar = { TopAppBarLambda(profile, onBack, 1)() }) { padding ->
        Column(Modifier.padding(padding)) {
            ScreenTimeCard(profile, usageStats != null)
            ScreenTimeUsageContent(false, usageStats, period, { onPeriodSelected(it) }, onAppClick)(PaddingValues())
        }
    }
}

@Composable
fun ParentScreenTimeTopBarContent(profile: ChildProfile) = Text("Thời gian sử dụng: ${profile.displayName}")

/** Removes a device from the family (the "Gỡ" of a full device list). */
fun ParentSettingsLambda.removeDevice(device: vn.ixvavo.app.data.model.DeviceItem) { invoke(device.id) }

/** The overview tab's child list: one card for each child given. */
fun ChildItemContent(children: List<ChildProfile>, vm: ParentControlViewModel, expanded: Boolean): @Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit =
    { index -> ChildCard(children[index], vm) }

@Composable
fun ParentLocationTopBarContent(profile: ChildProfile) = Text("Vị trí của ${profile.displayName}")

fun ListItemContentType(items: List<*>, kind: Int): (Int) -> Any? = { null }

@Suppress("UNCHECKED_CAST")
fun LazyListItemContent(items: List<*>, kind: Int) = protectionEventItemContent(items as List<vn.ixvavo.app.data.model.ProtectionEventItem>)

/** The notification centre: the family's alerts, newest first; a lock alert can lock the child. */
@Composable
fun NotificationCenterDialog(vm: ParentControlViewModel, onDismiss: () -> Unit) {
    val items by vm.notificationsState.collectAsState()
    val unread = vm.unreadCountState.collectAsState()
    val dashboard by vm.cachedDashboard.collectAsState()
    LaunchedEffect(Unit) { vm.familyId?.let { vm.loadNotifications(it) } }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { NotificationHeaderContent(unread, vm)() },
        text = {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (items.isEmpty()) item { Text("Chưa có thông báo nào.") }
                items(items) { item ->
                    Card { NotificationItemLambda(item, false, vm).Content() }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss, content = notificationCenterButtonContent) },
    )
}

/**
 * The parent app's lock: the parent PIN, checked with the chosen child (PinAndBillingLambda kinds 4
 * and 3; five wrong ones log out), or the phone's biometrics or screen lock ([onChildChange]).
 * [onUnlock] runs when the lock screen goes.
 */
@Composable
fun parentLockScreen(vm: ParentControlViewModel, children: List<ChildProfile>, onChildChange: () -> Any, onUnlock: () -> Any) {
    val selectedId = remember { mutableStateOf<String?>("") }
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    // Kind 4 also clears a held profile; the lock holds none.
    val held = remember { mutableStateOf<ChildProfile?>(null) }
    LaunchedEffect(children, block = ChildIdDefaultEffect(children, selectedId, null) as suspend CoroutineScope.() -> Unit)
    DisposableEffect(Unit) { onDispose { onUnlock() } }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        PinLockContent()
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            children.forEach { child ->
                FilterChip(selected = child.id == selectedId.value, onClick = PinAndBillingLambda(child, selectedId, pin, loading, held, 4), label = { Text(child.displayName) })
            }
        }
        OutlinedTextField(
            value = pin.value,
            onValueChange = { pin.value = it.filter(Char::isDigit) },
            modifier = Modifier.fillMaxWidth(),
            label = PinFieldLabel,
            isError = error.value != null,
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        error.value?.let { Text(it, color = app.ui.theme.AppColors.ErrorText) }
        // Kind 3 checks the PIN with the first child it is given: the chosen one goes first.
        Button(
            onClick = PinAndBillingLambda(children.sortedBy { it.id != selectedId.value }, vm, error, pin, loading),
            enabled = !loading.value,
            modifier = Modifier.fillMaxWidth(),
        ) { ButtonLabelContent(1, loading)(this) }
        ComposeDispatchLambda(true) { onChildChange() }()
    }
}

/** The result toast of picking a child for the next scan: 2 on success, 3 on failure. */
fun ChildSelectionCallback(context: Context, kind: Int): (String) -> Unit = if (kind == 2) messageToast(context) else errorToast(context)

/** The rules dialog's save: the reward minutes, weekday and weekend budgets and the two switches. */
typealias ScreenTimeSaveCallback = (Int?, Int, Int, Int, Boolean, Boolean) -> Unit

/** A grade of the quiz editor's grade menu, bold when chosen. */
fun MonthMenuLabel(selected: androidx.compose.runtime.MutableIntState, grade: Int): @Composable () -> Unit =
    { Text("Lớp $grade", fontWeight = if (selected.intValue == grade) androidx.compose.ui.text.font.FontWeight.Bold else null) }

/** Picks [grade] in the quiz editor, closes the menu held in [menu] and loads the grade's lessons (StateUpdateAction kind 1). */
fun QuizLimitsUpdater(grade: Int, vm: ParentControlViewModel, menu: MutableState<Int>, selected: androidx.compose.runtime.MutableIntState): () -> Unit =
    StateUpdateAction(grade, vm, menu.retyped(), selected)

/** Switches a notification type on or off: the handler's settings 0–6 are the model's fields in order. */
fun vn.ixvavo.app.data.model.NotificationPreferences.copy(
    allowReportAlerts: Boolean = alertQuizPassed,
    allowNewNotices: Boolean = alertQuizFailed,
    allowExamReminders: Boolean = alertAppLockTriggered,
    allowAiResultAlerts: Boolean = alertDeviceOffline,
    allowLeaderboardAlerts: Boolean = alertDailySummary,
    allowWeeklySummary: Boolean = emailAlertsEnabled,
    allowMonthlySummary: Boolean = pushAlertsEnabled,
) = copy(
    alertQuizPassed = allowReportAlerts,
    alertQuizFailed = allowNewNotices,
    alertAppLockTriggered = allowExamReminders,
    alertDeviceOffline = allowAiResultAlerts,
    alertDailySummary = allowLeaderboardAlerts,
    emailAlertsEnabled = allowWeeklySummary,
    pushAlertsEnabled = allowMonthlySummary,
)

/** The curfew's save button: the child's blocked apps go with the times and the switch. */
fun CurfewSaveAction(
    profile: ChildProfile?,
    vm: ParentControlViewModel,
    blockedApps: List<*>,
    saving: MutableState<Boolean>,
    editing: MutableState<Boolean>,
    error: MutableState<String?>,
    enabled: MutableState<Boolean>,
    start: MutableState<String>,
    end: MutableState<String>,
    key: Int,
): () -> Unit = {
    if (profile != null) {
        saving.value = true
        error.value = null
        vm.saveBlockedApps(profile.id, blockedApps.map { it.toString() }, start.value, end.value, enabled.value,
            { saving.value = false; editing.value = false }, { saving.value = false; error.value = it })
    }
}

/** The parent-lock switch's effect: nothing is held, so nothing is released. */
class ParentSettingsDisposable(private val vm: ParentControlViewModel, private val kind: Int) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() = Unit
}

/** The overview tab as the dashboard body builds it: [onOpenPremium] opens the app-lock tab on a child. */
@Composable
internal fun ParentDashboardTab(vm: ParentControlViewModel, d: FamilyDashboardResponse, onOpenDetail: () -> Unit, onOpenPremium: ButtonActionLambda) =
    ParentDashboardTab(vm, d, onOpenDetail) { childId, childName -> onOpenPremium(childId, childName) }
