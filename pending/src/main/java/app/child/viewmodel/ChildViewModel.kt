package app.child.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.parse.LockStorage
import app.data.parse.PolicyGate
import app.data.parse.RemoteApi
import app.guard.LockStatus
import app.guard.PolicyEnforcer
import api.ApiException
import app.ui.screens.collectPermissionState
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
import vn.ixvavo.app.data.model.QuizQuestion
import vn.ixvavo.app.data.storage.SecureStorage
import vn.ixvavo.app.receiver.IxvaVoDeviceAdminReceiver
import vn.ixvavo.app.service.LocationTrackingService
import vn.ixvavo.app.worker.IxvaVoSyncWorker

class ChildViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: RemoteApi = RemoteApi.getInstance(application)
    private val sessionCache: PolicyGate = PolicyEnforcer.getInstance(application)
    private val storage: LockStorage = repository.session

    private val mutableUiState = MutableStateFlow<PolicyState>(PolicyState.Idle)
    val uiState: StateFlow<PolicyState> = mutableUiState.asStateFlow()

    /**
     * This is read once at construction, and any failure to read the preference counts as
     * disabled.
     */
    private val locationEnabledFlow = MutableStateFlow(
        try {
            application.getSharedPreferences("ixvavo_location_prefs", 0)
                .getBoolean("policy_location_enabled", false)
        } catch (e: Exception) {
            false
        }
    )
    val locationEnabled: StateFlow<Boolean> = locationEnabledFlow.asStateFlow()

    private val childIdFlow = MutableStateFlow<String?>(null)
    val childId: StateFlow<String?> = childIdFlow.asStateFlow()

    private val isSubmitting = MutableStateFlow(false)
    val isSubmittingState: StateFlow<Boolean> = isSubmitting.asStateFlow()

    val isLoading = MutableStateFlow(false)

    private var syncJob: Job? = null
    private var pendingJob: Job? = null

    // Current permission grants, keyed by permission name.
    private val sessionObserver: () -> Map<String, Boolean> = {
        collectPermissionState(getApplication())
    }

    init {
        // Missing ids become "", so the blank check below covers both null and empty.
        val preflightChildId = storage.childId ?: ""
        val preflightDeviceId = storage.deviceId ?: ""
        // A session is restored only for a device paired in the child role with a non-blank child
        // id. Otherwise nothing is loaded and the state stays Idle.
        if (storage.hasSession
            && storage.userRole == "CHILD_DEVICE"
            && !preflightChildId.isBlank()
        ) {
            loadPolicies(preflightChildId)
            fetchChildProfile(preflightChildId, preflightDeviceId)
            launchChildSession(preflightChildId)
        } else {
            mutableUiState.value = PolicyState.Idle
        }
    }

    /**
     * This is lazy, so the file is opened only on first use by saveAnswer or loadAnswers.
     */
    private val preferences: Lazy<SharedPreferences> = lazy {
        getApplication<Application>().getSharedPreferences("quiz_answers", Context.MODE_PRIVATE)
    }

    fun loadPolicies(childId: String) {
        if (childId.isBlank()) return
        viewModelScope.launch {
        }
    }

    fun reportPermissions(childId: String) {
        var locationPermission = "none"
        if (childId.isBlank()) return

        val permissionState = sessionObserver()
        val lockStatus = LockStatus.getLockStatus(storage, permissionState["accessibility"] == true)
        // An empty blocked-app list counts as not fully protected, even with all three grants
        // present.
        val fullyProtected = permissionState["accessibility"] == true &&
            permissionState["usageStats"] == true &&
            permissionState["deviceAdmin"] == true &&
            !storage.getBlockedApps().isEmpty()

        try {
            val context = getApplication<Application>()
            // Background location, API 29 and up, outranks fine location. Before Q only the fine
            // check applies. If neither is granted, or the check throws, the value stays "none".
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
        // A key missing from the grant map counts as false.
        val deviceAdminActive = permissionState["deviceAdmin"] ?: false
        val batteryWhitelisted = permissionState["batteryOptimization"] ?: false

        // This is null unless storage is SecureStorage with a positive heartbeat. Values are UTC
        // ISO-8601 with milliseconds, e.g. 1500 ms gives "1970-01-01T00:00:01.500Z".
        val lastServiceHeartbeat = if (storage is SecureStorage && storage.lastServiceHeartbeat > 0L) {
            val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            fmt.format(Date(storage.lastServiceHeartbeat))
        } else {
            null
        }

        viewModelScope.launch {
        }
    }

    internal fun launchChildSession(childId: String) {
        // The previous job is cancelled so at most one session job runs.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {
        }
    }

    fun submitPairing(code: String?) {
        // Pairing silently does nothing without a stored child id. The device id may still be
        // null.
        val cId = storage.childId ?: return
        val dId = storage.deviceId
        viewModelScope.launch {
        }
    }

    fun pairWithQr(qrToken: String) {
        // A blank token is rejected before any coroutine starts.
        if (qrToken.isBlank()) {
            mutableUiState.value = PolicyState.Error("Mã QR không hợp lệ.")
            return
        }
        viewModelScope.launch {
        }
    }

    internal fun scheduleSync() {
        try {
            IxvaVoSyncWorker.enqueueLockStatusReport(getApplication())
        } catch (e: Throwable) {
        }
    }

    internal fun handleSetupError(defaultMessage: String, e: Throwable): SetupErrorResult {
        // Errors that are not ApiException carry no HTTP or error code, so only their message is
        // matched.
        val apiException = e as? ApiException
        val httpCode = apiException?.code
        val errorCode = apiException?.errorCode ?: ""
        val msg = e.message ?: ""

        // Revocation matches either the structured errorCode or the same code appearing anywhere
        // in the message, so a non-ApiException whose message carries one of these codes is also
        // treated as revocation. The match is case-sensitive.
        val isRevocation = errorCode in setOf("DEVICE_REVOKED", "DEVICE_NOT_FOUND", "DEVICE_SESSION_INVALID", "INVALID_DEVICE_STATE", "TOKEN_EXPIRED_UNRESOLVABLE") ||
            listOf("DEVICE_REVOKED", "DEVICE_NOT_FOUND", "DEVICE_SESSION_INVALID", "INVALID_DEVICE_STATE", "TOKEN_EXPIRED_UNRESOLVABLE").any { msg.contains(it, false) }

        // This is checked after revocation, so an error matching both goes down the revocation
        // path. Here the grant is revoked but the session is kept.
        val isFailSafe = httpCode == 503
            || errorCode == "DEVICE_STATUS_UNAVAILABLE"
            || msg.contains("DEVICE_STATUS_UNAVAILABLE", false)

        if (isRevocation) {
            // The device is no longer valid: drop all local pairing state.
            val cache = sessionCache as PolicyEnforcer
            // Each cleanup step below swallows its own failure, so the remaining steps still run
            // and the session is cleared last.
            cache.revokeGrant()
            try { IxvaVoSyncWorker.cancelPeriodicSync(getApplication()) } catch (ex: Exception) {}
            try { IxvaVoDeviceAdminReceiver.removeAdmin(getApplication()) } catch (ex: Throwable) {}
            if (storage is SecureStorage) {
                try {
                    // Zero resets both "until" values, and writing null removes the stored setup
                    // permission key.
                    storage.prefs.edit().putLong("parent_maintenance_until", 0L).apply()
                    val prefs = storage.prefs
                    prefs.edit().putLong("setup_window_until", 0L).apply()
                    prefs.edit().putString("setup_window_permission", null).apply()
                } catch (ex: Throwable) {}
            }
            (storage as SecureStorage).clearSession()
            syncJob?.cancel()
            mutableUiState.value = PolicyState.Idle
            return SetupErrorResult.HANDLED_REVOCATION
        }

        if (isFailSafe) {
            val cache = sessionCache as PolicyEnforcer
            cache.revokeGrant()
            mutableUiState.value = PolicyState.Error("Không thể xác thực trạng thái thiết bị vào lúc này. Vui lòng thử lại sau.")
            return SetupErrorResult.HANDLED_FAIL_SAFE
        }

        // The default message is used when the error text is blank.
        mutableUiState.value = PolicyState.Error(if (!msg.isBlank()) msg else defaultMessage)
        return SetupErrorResult.HANDLED_GENERIC
    }

    fun updateAnswer(questionId: String, answer: kotlinx.serialization.json.x) {
        // Answers are ignored unless a quiz session is active.
        val currentState = mutableUiState.value as? PolicyState.QuizSessionActive ?: return
        val updatedAnswers = currentState.userAnswers.toMutableMap()
        updatedAnswers[questionId] = answer
        // The answer is persisted before the state changes, so loadAnswers can restore it later.
        saveAnswer(currentState.sessionId, questionId, answer)
        mutableUiState.value = currentState.copy(userAnswers = updatedAnswers)
    }

    fun saveAnswer(sessionId: String, questionId: String, answer: JsonElement) {
        try {
            // The key is sessionId_questionId, e.g. "s1" and "q3" give "s1_q3", and the value is
            // stored as JSON text.
            preferences.value.edit().putString(sessionId + "_" + questionId, answer.toString()).apply()
        } catch (e: Exception) {
        }
    }

    /**
     * Results follow question order, and absent or blank entries are skipped. A parse failure
     * stops the loop and returns the answers read so far.
     */
    fun loadAnswers(sessionId: String, questions: List<QuizQuestion>): LinkedHashMap<String, JsonElement> {
        val result = LinkedHashMap<String, JsonElement>()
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

    private fun startLocationService() {
        if (locationEnabledFlow.value) {
            try {
                LocationTrackingService.startTrackingIfPermitted(getApplication())
            } catch (e: Exception) {
                android.util.Log.e("ChildViewModel", "Location service start error: ${e.message}")
            }
        }
    }

    fun verifyParentPin(pin: String, onResult: (Boolean) -> Unit) {
        // A null device id is treated the same as a blank one.
        val deviceIdForUnpair = storage.deviceId ?: ""
        // Without a device id only the local session is cleared.
        if (deviceIdForUnpair.isBlank()) {
            (storage as SecureStorage).clearSession()
            mutableUiState.value = PolicyState.Idle
            onResult(true)
            return
        }
        // PINs shorter than 4 characters are rejected locally with onResult(false).
        if (pin.isBlank() || pin.length < 4) {
            mutableUiState.value = PolicyState.Error("Vui lòng nhập mã PIN phụ huynh gồm 4 chữ số.")
            onResult(false)
            return
        }
        viewModelScope.launch {
        }
    }

    /**
     * This steps back one question and never goes below index 0.
     */
    internal fun decrementAttempts() {
        val activeState = mutableUiState.value as? PolicyState.QuizSessionActive ?: return
        if (activeState.currentIndex > 0) {
            mutableUiState.value = activeState.copy(currentIndex = activeState.currentIndex - 1)
        }
    }

    fun refreshParentStatus() {
        val deviceId = storage.deviceId
        if (deviceId != null && !deviceId.isBlank()) {
            viewModelScope.launch {
            }
        }
    }

    /**
     * The defaults are read from storage at call time. Nothing runs without a session.
     */
    fun fetchChildProfile(childId: String = storage.childId ?: "", deviceId: String? = storage.deviceId ?: "") {
        if (!childId.isBlank() && storage.hasSession) {
            viewModelScope.launch {
            }
        }
    }

    override fun onCleared() {
        // Only syncJob is cancelled here, and the other launches end with viewModelScope.
        syncJob?.cancel()
    }
}
