package app.child.viewmodel

import actions.LessonActions
import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.parse.RemoteApi
import app.ui.screens.ViewModelActionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.BillingProductItem
import vn.ixvavo.app.data.model.ChildJourneyResponse
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.ChildReportResponse
import vn.ixvavo.app.data.model.ChildUsageStatsResponse
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import vn.ixvavo.app.data.model.InstalledAppsResponse
import vn.ixvavo.app.data.model.LessonProgressResponse
import vn.ixvavo.app.data.model.NotificationItem
import vn.ixvavo.app.data.model.NotificationPreferences
import vn.ixvavo.app.data.model.PairingRequestItem
import vn.ixvavo.app.data.model.ParentQrResponse
import vn.ixvavo.app.data.model.ProtectionEventItem
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.RemoteUnlockRequest

/**
 * The parent's side: sign-in, the family dashboard and every action on the children and their
 * phones. The action files beside it and the screens write its flows; each launcher below runs
 * one of those actions in [viewModelScope].
 */
class ParentControlViewModel(application: Application) : AndroidViewModel(application), LessonActions {
    val repository = RemoteApi.getInstance(application)

    /** Sign-in, the loaded dashboard, or the outcome of the last action. */
    val familyState = MutableStateFlow<UiState>(UiState.Idle)
    /** The last loaded dashboard; it stays shown while [familyState] moves on to an action. */
    val cachedDashboard = MutableStateFlow<FamilyDashboardResponse?>(null)
    /** The signed-in family: from the session, else from the last dashboard. */
    val familyId: String? get() = repository.resolveFamilyId() ?: cachedDashboard.value?.family?.id

    // The pairing QR, whether this phone is the primary parent device (null until the backend has
    // said), and which device is.
    val pairingState = MutableStateFlow<ParentQrResponse?>(null)
    val isPrimaryDeviceState = MutableStateFlow<Boolean?>(null)
    val primaryParentDeviceId = MutableStateFlow<String?>(null)
    /** Child phones waiting for the parent to approve their pairing. */
    val requestsState = MutableStateFlow<List<PairingRequestItem>>(emptyList())
    /** The child picked for the next QR scan, and when. */
    val qrScanChildState = MutableStateFlow<Pair<String, Long>?>(null)

    // Location screen: the child's location, its loading flag and error; the day's journey, its
    // loading flag and error.
    val childLocationState = MutableStateFlow<ChildLocationResponse?>(null)
    val locationLoadingState = MutableStateFlow(false)
    val locationErrorState = MutableStateFlow<String?>(null)
    val journeyState = MutableStateFlow<ChildJourneyResponse?>(null)
    val journeyLoadingState = MutableStateFlow(false)
    val journeyErrorState = MutableStateFlow<String?>(null)

    /** The open child's learning report. */
    val childReportState = MutableStateFlow<ChildReportResponse?>(null)
    /** The open child's screen time. */
    val usageStatsState = MutableStateFlow<ChildUsageStatsResponse?>(null)
    /** Protection events by device id. */
    val protectionEventsState = MutableStateFlow<Map<String, List<ProtectionEventItem>>>(emptyMap())
    /** Lesson progress by child id. */
    val lessonProgressState = MutableStateFlow<Map<String, LessonProgressResponse>>(emptyMap())
    // Notifications, the unread count, and the notification settings.
    val notificationsState = MutableStateFlow<List<NotificationItem>>(emptyList())
    val unreadCountState = MutableStateFlow(0)
    val notificationPreferencesState = MutableStateFlow<NotificationPreferences?>(null)
    // Store products, and whether buying is on.
    val billingProductsState = MutableStateFlow<List<BillingProductItem>>(emptyList())
    val billingEnabledState = MutableStateFlow(false)
    /** The store's Google Play Billing, connected when the store first needs it. */
    val lazyBillingManager: Lazy<Any> = lazy { ViewModelActionHandler(this, 5)() }
    /** The apps installed on the phones of the child open on the app-lock tab. */
    val installedAppsState = MutableStateFlow<InstalledAppsResponse?>(null)

    val quizEditorState = MutableStateFlow(QuizEditorState())
    /** The running lessons load of the quiz editor's grade change. */
    var lessonsJob: Job? = null

    // Parent-app lock: shown now, switched on, delay in minutes, and failed PIN tries.
    val parentLockActiveState = MutableStateFlow(false)
    val parentLockEnabledState = MutableStateFlow(repository.session.prefs.getBoolean("parent_lock_enabled", true))
    val parentLockTimeoutState = MutableStateFlow(repository.session.prefs.getInt("parent_lock_timeout_minutes", 5))
    val failedPinTriesState = MutableStateFlow(0)
    /** The child shown on the overview's card. */
    val selectedIndexState = MutableStateFlow(0)

    // A device card's remote-command dialog: its device and the command's outcome.
    var remoteCommandDeviceName by mutableStateOf<String?>(null)
    var cmdError by mutableStateOf<String?>(null)
    var cmdSuccess by mutableStateOf<String?>(null)

    private var pollingJob: Job? = null

    init {
        refresh()
    }

    /** Reads the session again: a signed-in parent's dashboard loads. */
    override fun refresh() {
        familyState.value = UiState.Idle
        if (repository.session.hasSession() && repository.session.getUserRole() != "CHILD_DEVICE") familyId?.let(::loadFamilyMembers)
    }

    /** Logs out: the session ends and the parent's screens go with it. */
    fun clearSession() {
        repository.session.clearSession()
        pollingJob?.cancel()
        familyState.value = UiState.Idle
        cachedDashboard.value = null
        parentLockActiveState.value = false
        selectedIndexState.value = 0
        failedPinTriesState.value = 0
    }

    fun loadFamilyMembers(familyId: String) { viewModelScope.launch { loadFamilyDashboard(familyId) } }

    /** Reloads the dashboard after a change. */
    fun reloadDashboard() { familyId?.let(::loadFamilyMembers) }

    /** The lists beside the dashboard; pairing requests are polled every 5 s until logout. */
    fun loadFamily(familyId: String) {
        viewModelScope.launch { loadNotifications(familyId); loadNotificationPreferences(); LoadBillingProductsAction(this@ParentControlViewModel)() }
        if (pollingJob?.isActive != true) pollingJob = viewModelScope.launch { PeriodicPolling(this, this@ParentControlViewModel, familyId).run() }
    }

    suspend fun loadPairingRequests(familyId: String) { repository.getPairingRequests(familyId).onSuccess { requestsState.value = it.requests } }

    fun regenerateParentQr(familyId: String, onDone: () -> Unit) { viewModelScope.launch { RegenerateParentQr(this@ParentControlViewModel, familyId, onDone).run() } }

    fun setPrimaryDevice(familyId: String, pin: String, onDone: () -> Unit) { viewModelScope.launch { SetPrimaryDevice(this@ParentControlViewModel, familyId, pin, onDone).run() } }

    /** APPROVE (for [childId]) or REJECT a child phone's pairing request. */
    fun decidePairingRequest(requestId: String, decision: String, childId: String?, onDone: () -> Unit) { viewModelScope.launch { PairDeviceAction(this@ParentControlViewModel, requestId, decision, childId, onDone)() } }

    fun deleteChildProfile(childId: String, familyId: String) { viewModelScope.launch { DeleteChildProfileAction(this@ParentControlViewModel, childId, familyId)() } }

    fun removeDevice(deviceId: String, onDone: () -> Unit) { viewModelScope.launch { RemoveDeviceCoroutine(this@ParentControlViewModel, deviceId, onDone).invoke() } }

    fun unlinkDevice(deviceId: String) { viewModelScope.launch { UnlinkDeviceCoroutine(this@ParentControlViewModel, deviceId).invoke() } }

    /** APPROVE_MINUTES (for [minutes]), APPROVE_ALL_DAY or REJECT a child's unlock request. */
    fun decideApproval(approvalId: String, decision: String, minutes: Int?) { viewModelScope.launch { SubmitApprovalAction(this@ParentControlViewModel, approvalId, decision, minutes)() } }

    fun loadPolicyAndApps(childId: String) { viewModelScope.launch { LoadPolicyAndAppsAction(this@ParentControlViewModel, childId)() } }

    fun saveBlockedApps(childProfileId: String, blockedApps: List<String>, curfewStart: String?, curfewEnd: String?, curfewEnabled: Boolean, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch { saveAppList(this@ParentControlViewModel, childProfileId, blockedApps, curfewStart, curfewEnd, curfewEnabled, onSuccess, onError) }
    }

    fun toggleLocation(childId: String, enabled: Boolean) { viewModelScope.launch { toggleLocationTracking(this@ParentControlViewModel, childId, enabled) } }

    /** The child's current location. */
    fun loadChild(childId: String) { viewModelScope.launch { loadChildLocation(childId) } }

    fun fetchStopAddress(childId: String, stopIndex: Int, onResult: (String?) -> Unit) { viewModelScope.launch { FetchStopAddressAction(this@ParentControlViewModel, childId, stopIndex, onResult)() } }

    /** The child's screen time for [range]: today, yesterday or 7d. */
    fun loadChildDetails(childId: String, range: String = "today") { viewModelScope.launch { loadUsageStats(childId, range) } }

    /** The child's lesson progress. */
    fun refreshLessonProgress(childId: String) { viewModelScope.launch { loadLessonProgress(childId) } }

    fun confirmLessonProgress(childId: String, onConfirmed: () -> Unit, onError: (String) -> Unit) { viewModelScope.launch { ConfirmProgressAction(this@ParentControlViewModel, childId, onConfirmed, onError)() } }

    /** Sets how far a subject is studied: [mode] WHOLE_BOOK or UP_TO_CURRENT; [onError] gets a failure's text. */
    fun saveLesson(childId: String, subjectCode: String, lessonCode: String?, mode: String, onError: (String) -> Unit) {
        viewModelScope.launch { updateLessonCoroutine(childId, subjectCode, lessonCode, mode, {}, onError) }
    }

    /** Opens the quiz-set editor on a child and loads its saved set and the grade's subjects. */
    fun openQuizEditor(grade: Int, childId: String) {
        quizEditorState.value = QuizEditorState(childId = childId, grade = grade, loading = true)
        viewModelScope.launch { quizLoadCoroutine(this, childId, grade) }
    }

    fun updateEditorGrade(grade: Int) = quizEditorState.value.let { if (it.childId.isNotBlank() && it.grade != grade) openQuizEditor(grade, it.childId) }

    fun reloadQuizFormCache(child: ChildProfile) = openQuizEditor(child.grade, child.id)

    fun saveQuizConfig(childId: String, config: QuizConfigV2, subjectCodes: Set<String>, subjectNames: LinkedHashMap<String, String>) {
        quizEditorState.value = quizEditorState.value.copy(saving = true, saveError = null, savedOk = null)
        viewModelScope.launch { SaveQuizConfig(this@ParentControlViewModel, childId, config, subjectCodes, subjectNames).run() }
    }

    fun saveNotificationPreferences(preferences: NotificationPreferences) { viewModelScope.launch { savePreferencesCoroutine(preferences) } }

    /** Locks the child's phone now, ending any unlock; the dashboard then shows the lock's progress. */
    fun lockChild(childId: String, onError: (String) -> Unit = LockDefaults.ON_ERROR, onResponse: (String) -> Unit = LockDefaults.ON_RESPONSE) {
        viewModelScope.launch {
            repository.remoteLock(childId)
                .onSuccess { onResponse(it.message ?: "Đã gửi lệnh khóa máy của bé."); reloadDashboard() }
                .onFailure { onError(it.message ?: "Không thể khóa máy của bé.") }
        }
    }

    /** Opens the child's phone: [mode] MINUTES (for [minutes]) or ALL_DAY. */
    suspend fun remoteUnlock(childId: String, mode: String, minutes: Int, reason: String?, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        repository.remoteUnlock(childId, RemoteUnlockRequest(mode, minutes, reason))
            .onSuccess { onSuccess(it.message ?: "Đã mở khóa máy của bé."); reloadDashboard() }
            .onFailure { onError(it.message ?: "Không thể mở khóa máy của bé.") }
    }

    suspend fun addChild(familyId: String, name: String, grade: Int, dailyQuizTarget: Int, rewardMinutesPreset: Int, maxRewardsPerDay: Int) {
        familyState.value = UiState.Loading
        repository.addChild(familyId, name, grade, dailyQuizTarget, rewardMinutesPreset, maxRewardsPerDay)
            .onSuccess { loadFamilyMembers(familyId) }
            .onFailure { familyState.value = Error(it.message ?: "Thêm hồ sơ bé thất bại.") }
    }

    /** Deletes the account and logs out; the error's text, or null when done. */
    suspend fun deleteAccount(pin: String): String? =
        repository.deleteAccount(pin).fold({ clearSession(); null }, { it.message ?: "Xoá tài khoản thất bại." })

    /** Changes the parent PIN; the failure carries the message to show. */
    suspend fun changePin(familyId: String, newPin: String, password: String): Result<String> {
        var result = Result.failure<String>(IllegalStateException())
        changePin(familyId, newPin, password, { result = Result.success(it) }, { result = Result.failure(Exception(it)) })
        return result
    }

    /** Picks the child whose phone scans the QR next, as [qrScanChildState] does; [onSuccess] gets the child's name. */
    fun setActiveChildProfile(childId: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val child = cachedDashboard.value?.children?.firstOrNull { it.id == childId } ?: return onError("Không tìm thấy hồ sơ bé.")
        qrScanChildState.value = childId to System.currentTimeMillis()
        onSuccess("Đã chọn bé ${child.displayName}.")
    }

    /** Set when the parent opens the quiz-set editor; nothing reads it back. */
    var customizedSettings = false

    fun setParentHasCustomizedSettings(value: Boolean) { customizedSettings = value }

    companion object {
        // The forms Java and the action files call these in.
        @JvmStatic fun reloadDashboard(vm: ParentControlViewModel) = vm.reloadDashboard()
        /** The family id is read from the session each time, so there is nothing to reload. */
        @JvmStatic fun reloadFamilyId(vm: ParentControlViewModel) = Unit
        @JvmStatic fun loadChildDetails(vm: ParentControlViewModel, childId: String, range: String, unused: Int) = vm.loadChildDetails(childId, range)
    }

    /** A purchase went through: the dashboard reloads with the new plan. */
    fun onVipUpgraded() = reloadDashboard()
}
