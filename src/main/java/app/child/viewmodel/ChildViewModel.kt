/*
 * Holds the screen state of a paired child phone and starts the work it needs: policy sync,
 * profile fetch, grant sync and installed-app scan, QR pairing, quizzes, permission reports and
 * unpairing. Every screen state goes through mutableUiState, which uiState exposes read-only,
 * while separate flows carry the report, profile, location switch and rescan request. Most network
 * work runs in viewModelScope through helpers that receive this model. On construction, a stored
 * child-device session with a child id starts the policy load, profile fetch and child session at
 * once; otherwise the state stays Idle. Setup failures go through handleSetupError, which clears
 * all local pairing state on revocation codes.
 */
package app.child.viewmodel

import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.parse.PolicyGate
import app.data.parse.RemoteApi
import app.guard.LockStatus
import app.guard.PolicyEnforcer
import app.receiver.DeviceAdminHelper
import api.ApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.storage.SecureStorage
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.ChildReportResponse
import vn.ixvavo.app.data.model.QuizQuestion
import vn.ixvavo.app.IxvaVoAccessibilityService
import vn.ixvavo.app.receiver.IxvaVoDeviceAdminReceiver
import vn.ixvavo.app.service.LocationTrackingService
import vn.ixvavo.app.worker.IxvaVoSyncWorker

class ChildViewModel(application: Application) : AndroidViewModel(application) {

    internal val repository: RemoteApi = RemoteApi.getInstance(application)
    internal val policyEnforcer: PolicyGate = PolicyEnforcer.getInstance(application)
    /**
     * Read once from the repository's session when the model is built; the session checks and
     * clears below all go through it.
     */
    @JvmField
    internal val storage: SecureStorage = repository.session

    internal val mutableUiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * The starting value comes from the location preferences file; a missing key or any failure
     * while reading it gives false, so location stays off.
     */
    internal val locationEnabledFlow = MutableStateFlow(
        try {
            application.getSharedPreferences("ixvavo_location_prefs", 0)
                .getBoolean("policy_location_enabled", false)
        } catch (e: Exception) {
            false
        }
    )
    val locationEnabled: StateFlow<Boolean> = locationEnabledFlow.asStateFlow()

    /** The child's learning report (the history tab), and whether a load has finished. */
    internal val childReportFlow = MutableStateFlow<ChildReportResponse?>(null)
    val childReport: StateFlow<ChildReportResponse?> = childReportFlow.asStateFlow()

    internal val reportLoadedFlow = MutableStateFlow(false)
    val reportLoaded: StateFlow<Boolean> = reportLoadedFlow.asStateFlow()

    internal val childProfileFlow = MutableStateFlow<ChildProfile?>(null)
    val childProfile: StateFlow<ChildProfile?> = childProfileFlow.asStateFlow()

    /** The policy's ask to scan the parent's QR again (the parent changed phones). */
    internal val needsRescanFlow = MutableStateFlow(false)
    val needsRescan: StateFlow<Boolean> = needsRescanFlow.asStateFlow()

    val isLoading = MutableStateFlow(false)

    /**
     * The child-session coroutine; launchChildSession replaces it, and revocation and onCleared
     * cancel it.
     */
    internal var syncJob: Job? = null
    /**
     * The pairing poll coroutine; each successful pairing request cancels the previous poll before
     * starting a new one, so at most one poll runs.
     */
    internal var pendingJob: Job? = null

    // Current permission grants, keyed by permission name.
    internal val currentPermissions: () -> Map<String, Boolean> = {
        collectPermissionState(getApplication())
    }

    /** The home last shown; a paired phone stays on it while a load or a message passes. */
    private var lastHome: PairedHome? = null

    /**
     * The home a paired phone shows in [state]: the home itself or, while a load, a request or a
     * message (a wrong PIN, a refused start, a failed submit) stands in its place, the last home
     * shown; null for any other screen and on a phone that is not paired.
     */
    fun homeShown(state: UiState): PairedHome? {
        // A PairedHome is remembered; any other state keeps the remembered home only while storage
        // still reports a child device, otherwise it becomes null.
        lastHome = state as? PairedHome ?: lastHome?.takeIf { storage.isChildDevice() }
        // For example, Loading after a PairedHome returns that home, while WaitingApproval returns
        // null but keeps the home remembered for a later Idle or Error.
        return lastHome.takeIf {
            state is PairedHome || state == UiState.Idle || state == UiState.Loading || state is Error || state is ActionSuccess
        }
    }

    init {
        val preflightChildId = storage.getChildId() ?: ""
        val preflightDeviceId = storage.getDeviceId() ?: ""
        // A restore needs a session, the CHILD_DEVICE role and a non-blank child id; a blank
        // device id does not block it and reaches fetchChildProfile as "".
        if (storage.hasSession()
            && storage.getUserRole() == "CHILD_DEVICE"
            && !preflightChildId.isBlank()
        ) {
            // The three calls each launch their own coroutine, so none waits for another.
            loadPolicies(preflightChildId)
            fetchChildProfile(preflightChildId, preflightDeviceId)
            launchChildSession(preflightChildId)
        } else {
            mutableUiState.value = UiState.Idle
        }
    }

    /**
     * Opened on first use by saveAnswer or loadAnswers; answers are stored under keys of the form
     * sessionId_questionId.
     */
    internal val preferences: Lazy<SharedPreferences> = lazy {
        getApplication<Application>().getSharedPreferences("quiz_answers", Context.MODE_PRIVATE)
    }

    fun loadPolicies(childId: String) {
        // A blank id does nothing and leaves the state unchanged.
        if (childId.isBlank()) return
        viewModelScope.launch {
            SyncPolicy(this@ChildViewModel, childId).run()
        }
    }

    /** Reports this device's protection status; callers pass the device id. */
    fun reportPermissions(deviceId: String) {
        // Stays "none" when neither location permission is granted or the check throws.
        var locationPermission = "none"
        if (deviceId.isBlank()) return

        val permissionState = currentPermissions()
        // The lock status is worked out from storage and whether the accessibility service is
        // running.
        val lockStatus = LockStatus.getLockStatus(storage, permissionState["accessibility"] == true)
        // Fully protected needs accessibility, usage access and device admin all granted and at
        // least one blocked app stored; any one missing makes it false.
        val fullyProtected = permissionState["accessibility"] == true &&
            permissionState["usageStats"] == true &&
            permissionState["deviceAdmin"] == true &&
            !storage.getBlockedApps().isEmpty()

        try {
            val context = getApplication<Application>()
            // Background location is checked only on Android 10 and later, where that permission
            // exists; otherwise the fine-location grant alone gives "while_in_use".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                context.checkSelfPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                locationPermission = "always"
            } else if (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                locationPermission = "while_in_use"
            }
        } catch (e: Exception) {
        }

        val locationServiceRunning = LocationTrackingService.isRunning
        val deviceAdminActive = permissionState["deviceAdmin"] ?: false
        val batteryWhitelisted = permissionState["batteryOptimization"] ?: false

        // This is null unless a positive heartbeat is stored. Values are UTC
        // ISO-8601 with milliseconds, e.g. 1500 ms gives "1970-01-01T00:00:01.500Z".
        val lastServiceHeartbeat = if (storage.getLastServiceHeartbeat() > 0L) {
            // A new formatter is built on each call and fixed to UTC so the text matches the 'Z'
            // suffix.
            val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            fmt.format(Date(storage.getLastServiceHeartbeat()))
        } else {
            null
        }

        val context = getApplication<Application>()
        // Empty when the package lookup fails or has no version name.
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        viewModelScope.launch {
            // The child id is read again here and sent as "" when none is stored.
            DeviceStatusReporter(
                this@ChildViewModel, storage.getChildId() ?: "", fullyProtected, permissionState,
                context.packageName, appVersion, permissionState["usageStats"] == true,
                permissionState["accessibility"] == true, permissionState["overlay"] == true, null,
                lockStatus, locationPermission, locationServiceRunning, deviceAdminActive, batteryWhitelisted, lastServiceHeartbeat,
            ).run()
        }
    }

    internal fun launchChildSession(childId: String) {
        // Cancelling first keeps a single session coroutine even when this is called again.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            // With no stored device id the coroutine ends before any sync.
            val deviceId = storage.getDeviceId()?.takeIf { it.isNotBlank() } ?: return@launch
            // Grant sync and the installed-app scan run one after the other in the same coroutine.
            grantSyncCoroutine(deviceId, childId)
            installedAppsScanCoroutine(childId)
        }
    }

    /** Back to the paired home: the profile (today's progress) and the grant are read again. */
    fun reconnectChild(childId: String = storage.getChildId() ?: "") {
        // A blank id sends the screen back to Idle instead of reloading.
        if (childId.isBlank()) {
            mutableUiState.value = UiState.Idle
            return
        }
        // No device id is passed, so fetchChildProfile falls back to its stored default.
        fetchChildProfile(childId)
        launchChildSession(childId)
    }

    /** Starts a quiz session, for [code]'s subject or, with null, the one the server picks. */
    fun startQuiz(code: String?) {
        // Nothing starts without a stored child id. The device id may still be null.
        val cId = storage.getChildId() ?: return
        val dId = storage.getDeviceId()
        viewModelScope.launch {
            // A missing device id is sent as "".
            StartQuizCoroutine(this@ChildViewModel, code, cId, dId ?: "")()
        }
    }

    /**
     * Suspends the caller until the unlock attempt finishes; call it from a coroutine.
     */
    suspend fun emergencyUnlockChild(childId: String, pin: String) = EmergencyUnlock(this, childId, pin).run()

    fun appContext(): Context = getApplication()

    fun pairWithQr(qrToken: String) {
        // A blank token shows the error at once, with no network request.
        if (qrToken.isBlank()) {
            mutableUiState.value = Error("Mã QR không hợp lệ.")
            return
        }
        viewModelScope.launch {
            // Sends the phone model, the platform name, the OS release and the install id together
            // with the scanned token.
            repository.createPairingRequest(qrToken, Build.MODEL, "android", Build.VERSION.RELEASE, storage.getInstallId())
                .onSuccess { request ->
                    mutableUiState.value = WaitingApproval(request.requestId, request.pollSecret, request.expiresAt)
                    pendingJob?.cancel()
                    pendingJob = viewModelScope.launch {
                        // The start time is taken when polling begins, not when the request was
                        // sent.
                        PollPairingCoroutine(System.currentTimeMillis(), this@ChildViewModel, request.requestId, request.pollSecret).invoke(this)
                    }
                }.onFailure { handleSetupError("Không gửi được yêu cầu ghép nối.", it) }
        }
    }

    internal fun scheduleSync() {
        // Any failure to queue the report is ignored.
        try {
            IxvaVoSyncWorker.enqueueLockStatusReport(getApplication())
        } catch (e: Throwable) {
        }
    }

    internal fun handleSetupError(defaultMessage: String, e: Throwable): SetupErrorResult {
        val apiException = e as? ApiException
        val httpCode = apiException?.code
        val errorCode = apiException?.errorCode ?: ""
        val msg = e.message ?: ""

        // Revocation matches either the API error code or any of the same codes appearing in the
        // message text, with case-sensitive matching; a plain exception with no code can only
        // match through its message.
        val isRevocation = errorCode in setOf("DEVICE_REVOKED", "DEVICE_NOT_FOUND", "DEVICE_SESSION_INVALID", "INVALID_DEVICE_STATE", "TOKEN_EXPIRED_UNRESOLVABLE") ||
            listOf("DEVICE_REVOKED", "DEVICE_NOT_FOUND", "DEVICE_SESSION_INVALID", "INVALID_DEVICE_STATE", "TOKEN_EXPIRED_UNRESOLVABLE").any { msg.contains(it, false) }

        // Checked only after revocation, so a 503 whose message contains DEVICE_REVOKED counts as
        // a revocation.
        val isFailSafe = httpCode == 503
            || errorCode == "DEVICE_STATUS_UNAVAILABLE"
            || msg.contains("DEVICE_STATUS_UNAVAILABLE", false)

        if (isRevocation) {
            // The device is no longer valid: drop all local pairing state.
            // Each cleanup step below swallows its own failure, so the remaining steps still run
            // and the session is cleared last.
            policyEnforcer.revokeGrant()
            try { IxvaVoSyncWorker.cancelPeriodicSync(getApplication()) } catch (ex: Exception) {}
            try { IxvaVoDeviceAdminReceiver.removeAdmin(getApplication()) } catch (ex: Throwable) {}
            if (storage is SecureStorage) {
                try {
                    // The maintenance and setup windows are reset to 0 and the setup permission is
                    // removed, so no window stays open after unpairing.
                    storage.prefs.edit().putLong("parent_maintenance_until", 0L).apply()
                    val prefs = storage.prefs
                    prefs.edit().putLong("setup_window_until", 0L).apply()
                    prefs.edit().putString("setup_window_permission", null).apply()
                } catch (ex: Throwable) {}
            }
            // The session is cleared only after the grant, the periodic sync, the admin and the
            // windows are handled.
            storage.clearSession()
            syncJob?.cancel()
            mutableUiState.value = UiState.Idle
            return SetupErrorResult.HANDLED_REVOCATION
        }

        if (isFailSafe) {
            // The grant is revoked, but the session and the pairing stay in place so a later retry
            // can succeed.
            policyEnforcer.revokeGrant()
            mutableUiState.value = Error("Không thể xác thực trạng thái thiết bị vào lúc này. Vui lòng thử lại sau.")
            return SetupErrorResult.HANDLED_FAIL_SAFE
        }

        // The exception's own message wins; the caller's default is used only when that message is
        // blank or missing.
        mutableUiState.value = Error(if (!msg.isBlank()) msg else defaultMessage)
        return SetupErrorResult.HANDLED_GENERIC
    }

    fun updateAnswer(questionId: String, answer: JsonElement) {
        // Ignored unless a quiz session is on screen.
        val currentState = mutableUiState.value as? QuizSessionActive ?: return
        val updatedAnswers = currentState.userAnswers.toMutableMap()
        updatedAnswers[questionId] = answer
        // The answer is saved before the state changes, so a restored session can find it.
        saveAnswer(currentState.sessionId, questionId, answer)
        // A copy of the map is changed, so the previous state object keeps its old answers.
        mutableUiState.value = currentState.copy(userAnswers = updatedAnswers)
    }

    fun saveAnswer(sessionId: String, questionId: String, answer: JsonElement) {
        try {
            // The answer is stored as its JSON text; apply writes it in the background and any
            // error is dropped.
            preferences.value.edit().putString(sessionId + "_" + questionId, answer.toString()).apply()
        } catch (e: Exception) {
        }
    }

    /**
     * Keys follow the order of questions; missing or blank answers are skipped.
     */
    fun loadAnswers(sessionId: String, questions: List<QuizQuestion>): LinkedHashMap<String, JsonElement> {
        val result = LinkedHashMap<String, JsonElement>()
        // The try wraps the whole loop, so one unreadable answer stops the loop and returns only
        // the answers parsed before it.
        try {
            for (q in questions) {
                val raw = preferences.value.getString(sessionId + "_" + q.id, null) ?: continue
                if (raw.isBlank()) continue
                result.put(q.id, Json.parseToJsonElement(raw))
            }
        } catch (e: Exception) {
        }
        return result
    }

    internal fun startLocationService() {
        // Nothing starts while the stored location switch is off; a start failure is only logged.
        if (locationEnabledFlow.value) {
            try {
                LocationTrackingService.startTrackingIfPermitted(getApplication())
            } catch (e: Exception) {
                android.util.Log.e("ChildViewModel", "Location service start error: ${e.message}")
            }
        }
    }

    fun unpairWithParentPin(pin: String, onResult: (Boolean) -> Unit) {
        val deviceIdForUnpair = storage.getDeviceId() ?: ""
        // Without a device id only the local session is cleared.
        if (deviceIdForUnpair.isBlank()) {
            storage.clearSession()
            mutableUiState.value = UiState.Idle
            onResult(true)
            return
        }
        // Any non-blank PIN of four or more characters goes on to the server; shorter ones fail
        // here without a request.
        if (pin.isBlank() || pin.length < 4) {
            mutableUiState.value = Error("Vui lòng nhập mã PIN phụ huynh gồm 4 chữ số.")
            onResult(false)
            return
        }
        viewModelScope.launch {
            selfUnpairCoroutine(deviceIdForUnpair, pin, onResult)
        }
    }

    internal fun previousQuestion() {
        val activeState = mutableUiState.value as? QuizSessionActive ?: return
        // At the first question, or outside a quiz, nothing changes.
        if (activeState.currentIndex > 0) {
            mutableUiState.value = activeState.copy(currentIndex = activeState.currentIndex - 1)
        }
    }

    fun refreshParentStatus() {
        val deviceId = storage.getDeviceId()
        // Without a device id no grant sync runs; the child id may be sent as "".
        if (deviceId != null && !deviceId.isBlank()) {
            viewModelScope.launch {
                grantSyncCoroutine(deviceId, storage.getChildId() ?: "")
            }
        }
    }

    fun fetchChildProfile(childId: String = storage.getChildId() ?: "", deviceId: String? = storage.getDeviceId() ?: "") {
        // No request is made without a child id and a stored session; a failed request changes
        // nothing.
        if (!childId.isBlank() && storage.hasSession()) {
            viewModelScope.launch {
                repository.getChildProfile(childId).onSuccess { profile ->
                    childProfileFlow.value = profile
                    // The home shows today's quiz progress from the profile.
                    (mutableUiState.value as? PairedHome)?.let { home ->
                        mutableUiState.value = home.copy(dailyDone = profile.dailyQuiz?.done ?: 0, dailyTarget = profile.dailyQuiz?.dailyTotal ?: 0)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Only the session coroutine is cancelled here; the rest of viewModelScope is cancelled by
        // the framework when the model is cleared.
        syncJob?.cancel()
    }
}

/** The protection permissions this phone holds now, keyed by permission name. */
internal fun collectPermissionState(context: Context): Map<String, Boolean> {
    val accessibilityRunning = IxvaVoAccessibilityService.isRunning
    val adminActive = DeviceAdminHelper.isAdminActive(context)
    // False when the power service is missing or the check throws.
    val ignoringBatteryOptimizations = try {
        val manager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        manager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
    } catch (e: Exception) {
        Log.e("OemOptHelper", "Error checking battery optimization: " + e.message)
        false
    }
    val canDrawOverlays = Settings.canDrawOverlays(context)
    // The cast throws if the service is missing; this function catches only the battery check.
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // Usage access is granted when the app op mode is MODE_ALLOWED (0).
    val usageStatsMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Android 10 and later use the unsafe variant of the same check; both return a mode
        // instead of throwing.
        appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
    } else {
        appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
    }
    val usageStats = usageStatsMode == AppOpsManager.MODE_ALLOWED
    // Always returns these five keys, which callers above read by name.
    return mapOf(
        Pair("accessibility", accessibilityRunning),
        Pair("deviceAdmin", adminActive),
        Pair("batteryOptimization", ignoringBatteryOptimizations),
        Pair("overlay", canDrawOverlays),
        Pair("usageStats", usageStats),
    )
}
