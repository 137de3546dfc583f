/*
 * Hosts the app's single Compose screen and drives it through observable flags that intents,
 * startup checks and resume checks set. onCreate loads secure storage first, because both
 * handleIntent and checkAccessibilityProtection read it. It then registers two notification
 * channels and the lifecycle and back-press handlers, and launches the startup and revocation
 * tasks only when a session or child device is stored. New intents go through the same
 * handleIntent, and each resume on a child-role device re-runs the accessibility check and
 * refreshes policies, parent status, permissions and the connection through ChildViewModel.
 * showBiometricPrompt validates its settings before starting authentication.
 */
package vn.ixvavo.app

import accessibility.AccessibilityServiceHelper
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import auth.AuthenticatorChecks
import androidx.core.content.ContextCompat
import launcher.CoroutineLauncher
import app.storage.SecureStorage
import text.StringUtils
import app.billing.AppStartupTask
import app.billing.BackPressHandler
import app.billing.BiometricCallback
import app.billing.DeviceRevokedChecker
import app.billing.MainActivityContent
import app.billing.ParentLockObserver
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.worker.IxvaVoProtectionEventWorker
import vn.ixvavo.app.worker.IxvaVoSyncWorker

class MainActivity : FragmentActivity() {

    /**
     * Assigned first in onCreate, and every other method here reads it, so none of them may run
     * before that.
     */
    lateinit var storage: SecureStorage

    val parentViewModel: ParentControlViewModel by viewModels()

    val childViewModel: ChildViewModel by viewModels()

    /**
     * Compose state, so composable code that reads these flags is refreshed whenever handleIntent
     * or the checks change them.
     */
    val showTamperPinDialog = mutableStateOf(false)
    val showProtectionBlocked = mutableStateOf(false)
    val showA11yDisclosure = mutableStateOf(false)

    /**
     * Set only from a REMOTE_LOCK intent that carries a child id; a missing or blank id leaves the
     * previous value.
     */
    val pendingLockChildId = mutableStateOf<String?>(null)

    // Blocks a paired child device while this app's accessibility service is not enabled.
    private fun checkAccessibilityProtection() {
        // Returns early without a stored session or when the role is anything but exactly
        // "CHILD_DEVICE", which leaves showProtectionBlocked as it was.
        if (!storage.hasSession() || storage.getUserRole() != "CHILD_DEVICE") return
        // When the stored service flag is off, the block is cleared without reading system
        // settings.
        if (!storage.isServiceActive()) {
            showProtectionBlocked.value = false
            return
        }

        // Starts empty, so a failed or null settings read is treated as the service not being
        // enabled, which leads to the block.
        var enabledServices = ""
        try {
            enabledServices = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            ) ?: ""
        } catch (e: Exception) {
        }

        if (!StringUtils.contains(enabledServices, packageName, false)) {
            // Every call that finds the package missing records a new timestamp and queues another
            // event, so repeated resumes queue repeated events.
            storage.prefs.edit().putLong("accessibility_disabled_at", System.currentTimeMillis()).apply()
            IxvaVoProtectionEventWorker.Companion.enqueueProtectionEvent(
                applicationContext,
                "ACCESSIBILITY_DISABLED",
                "{\"reason\":\"SERVICE_UNBOUND_OR_DESTROYED\"}"
            )
            showProtectionBlocked.value = true
        } else {
            showProtectionBlocked.value = false
        }
    }


    private fun handleIntent(intent: Intent?) {
        // Both key spellings are accepted, and the EXTRA_ prefixed key is checked first.
        val intentAction = intent?.getStringExtra("EXTRA_ACTION") ?: intent?.getStringExtra("action")
        if (intentAction == "REMOTE_LOCK") {
            val id = intent?.getStringExtra("EXTRA_CHILD_ID") ?: intent?.getStringExtra("childId")
            if (!id.isNullOrBlank()) {
                pendingLockChildId.value = id
            }
            // Both action keys are removed, so a later handleIntent call on the same Intent object
            // does not apply the lock again.
            intent?.removeExtra("EXTRA_ACTION")
            intent?.removeExtra("action")
        }

        // These extras can only switch the flags on; when an extra is absent, the current value
        // stays.
        if (intent?.getBooleanExtra("EXTRA_TAMPER_PIN_REQUIRED", false) == true) {
            showTamperPinDialog.value = true
        }
        if (intent?.getBooleanExtra("EXTRA_PROTECTION_BLOCKED", false) == true) {
            showProtectionBlocked.value = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storage = SecureStorage.from(this)
        // The order matters: on a child device whose service flag is on and whose package is
        // enabled, the check that follows resets a PROTECTION_BLOCKED flag from the intent to
        // false.
        handleIntent(intent)
        checkAccessibilityProtection()

        // Runs on every create; re-registering a channel with an existing id updates its name and
        // description rather than duplicating it.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val importantChannel = NotificationChannel(
            "ixvavo_channel_important",
            "Quan trọng",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Thông báo yêu cầu duyệt mở khóa, mất bảo vệ thiết bị, mất kết nối"
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        val studyChannel = NotificationChannel(
            "ixvavo_channel_info",
            "Thông tin",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Thông báo kết quả bài thi của con, ứng dụng mới cài"
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        notificationManager.createNotificationChannel(importantChannel)
        notificationManager.createNotificationChannel(studyChannel)

        // A new observer is added to the process lifecycle on each onCreate, and that lifecycle
        // outlives this activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ParentLockObserver(this))

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 0))

        if (storage.hasSession()) {
            IxvaVoSyncWorker.Companion.schedulePeriodicSync(this)
            CoroutineLauncher.launch(
                lifecycleScope,
                null,
                null,
                AppStartupTask(this, null),
                3
            )
        }

        if (storage.isChildDevice()) {
            CoroutineLauncher.launch(
                lifecycleScope,
                null,
                null,
                DeviceRevokedChecker(this, null),
                3
            )
        }

        setContent {
            MainActivityContent(this, 2)()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return the new intent, so later code sees it instead of the launching
        // one.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Unlike checkAccessibilityProtection, this branch does not require a stored session.
        if (storage.getUserRole() == "CHILD_DEVICE") {
            try {
                // A failed refresh is ignored so the remaining child checks still run.
                AccessibilityServiceHelper.refreshService(applicationContext)
            } catch (e: Exception) { }
            checkAccessibilityProtection()
            // Missing ids are passed on as empty strings.
            childViewModel.loadPolicies(childViewModel.storage.getChildId() ?: "")
            childViewModel.refreshParentStatus()
            childViewModel.reportPermissions(childViewModel.storage.getDeviceId() ?: "")
            childViewModel.reconnectChild()
        }
    }

    fun showBiometricPrompt() {
        val executor = ContextCompat.getMainExecutor(this)
        val callback = BiometricCallback(this)
        val biometricPromptBuilder = BiometricPrompt.PromptInfo.Builder()

        val biometricPrompt = BiometricPrompt(this, executor, callback)

        biometricPromptBuilder.setTitle("Xác thực Phụ Huynh")

        if (TextUtils.isEmpty("Xác thực Phụ Huynh")) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        }
        val authenticators = 33023
        if (!AuthenticatorChecks.isCombinationSupported(authenticators)) {
            throw IllegalArgumentException("Authenticator combination is unsupported on API ${Build.VERSION.SDK_INT}: BIOMETRIC_WEAK | DEVICE_CREDENTIAL")
        }
        // No negative button text is set, so the next check throws whenever
        // AuthenticatorChecks.canAuthenticate returns false; these exceptions are outside the try
        // and reach the caller.
        val flag = AuthenticatorChecks.canAuthenticate(authenticators)
        if (TextUtils.isEmpty(null) && !flag) {
            throw IllegalArgumentException("Negative text must be set and non-empty.")
        }
        if (!TextUtils.isEmpty(null) && flag) {
            throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
        }
        val promptInfo = biometricPromptBuilder.setAllowedAuthenticators(authenticators).build()
        // Exceptions from authenticate are swallowed, so the caller gets no signal that the prompt
        // did not appear.
        try {
            biometricPrompt.authenticate(promptInfo)
        } catch (desc: Exception) {
        }
    }
}
