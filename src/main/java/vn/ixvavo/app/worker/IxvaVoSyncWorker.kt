package vn.ixvavo.app.worker

import android.content.Context
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.data.parse.RemoteApi
import app.guard.LockStatus
import app.guard.PolicyEnforcer
import app.storage.SecureStorage
import app.usage.collect.UsageCollector
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import vn.ixvavo.app.IxvaVoAccessibilityService

/**
 * The child phone's sync while the app is closed: the parent's policy and the current grant are
 * applied to the local enforcement store, today's app usage is uploaded, a killed protection
 * service is reported, and the lock status is reported when it changed.
 */
class IxvaVoSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val api = RemoteApi.getInstance(applicationContext)
        val storage = api.session
        val deviceId = storage.getDeviceId()
        if (!storage.isChildDevice() || deviceId.isNullOrBlank()) return Result.success()
        val childId = storage.getChildId()
        if (!inputData.getBoolean(KEY_LOCK_STATUS_ONLY, false)) {
            val enforcer = PolicyEnforcer.getInstance(applicationContext)
            if (!childId.isNullOrBlank()) {
                api.getPolicy(childId).onSuccess {
                    it.serviceActive?.let(storage::setServiceActive)
                    enforcer.applyPolicy(it.policy, childId, deviceId)
                }
            }
            api.pullGrant(deviceId).onSuccess { pull ->
                pull.serviceActive?.let(storage::setServiceActive)
                val grant = pull.grant
                if (grant != null && (grant.status == "PENDING_ACK" || grant.status == "ACTIVE")) {
                    if (enforcer.applyGrant(grant, childId, deviceId) && grant.status == "PENDING_ACK") api.acknowledgeGrant(grant.id)
                } else if (grant?.status != "ACKNOWLEDGED") {
                    enforcer.revokeGrant()
                }
            }.onFailure { return Result.retry() }
            reportServiceKilled(storage)
            val usage = UsageCollector(applicationContext).queryTodayStats()
            if (usage.isNotEmpty()) {
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = UsageCollector.TIME_ZONE }.format(Date())
                api.uploadUsageStats(deviceId, today, usage)
            }
        }
        val lockStatus = LockStatus.getLockStatus(storage, IxvaVoAccessibilityService.isRunning)
        if (lockStatus != storage.prefs.getString(KEY_LAST_REPORTED, null)) {
            api.reportLockStatus(deviceId, lockStatus)
                .onSuccess { storage.prefs.edit().putString(KEY_LAST_REPORTED, lockStatus).apply() }
                .onFailure { return Result.retry() }
        }
        return Result.success()
    }

    /** Switched on in Settings but not running: the system or a cleaner killed the service (told at most every 6 hours). */
    private fun reportServiceKilled(storage: SecureStorage) {
        val enabled = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES).orEmpty()
        if (!storage.isServiceActive() || IxvaVoAccessibilityService.isRunning || !enabled.contains(applicationContext.packageName)) return
        if (!storage.isServiceKillReportDue()) return
        IxvaVoProtectionEventWorker.enqueueProtectionEvent(applicationContext, "SERVICE_KILLED", "{\"reason\":\"ENABLED_BUT_NOT_RUNNING\"}")
        storage.markServiceKilledReported()
    }

    companion object {
        private const val PERIODIC_WORK = "IxvaVoPeriodicSyncWorker"
        private const val KEY_LOCK_STATUS_ONLY = "lock_status_only"
        private const val KEY_LAST_REPORTED = "last_reported_lock_status"

        private val network = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        /** WorkManager, set up on first use: no start-up provider initializes it here. */
        @Synchronized
        internal fun workManager(context: Context): WorkManager {
            if (!WorkManager.isInitialized()) WorkManager.initialize(context.applicationContext, Configuration.Builder().build())
            return WorkManager.getInstance(context)
        }

        fun schedulePeriodicSync(context: Context) {
            val request = PeriodicWorkRequestBuilder<IxvaVoSyncWorker>(15, TimeUnit.MINUTES).setConstraints(network).build()
            workManager(context).enqueueUniquePeriodicWork(PERIODIC_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        fun cancelPeriodicSync(context: Context) {
            workManager(context).cancelUniqueWork(PERIODIC_WORK)
        }

        /** One run that only reports the lock status, after a grant or an unlock changed it. */
        fun enqueueLockStatusReport(context: Context) {
            val request = OneTimeWorkRequestBuilder<IxvaVoSyncWorker>()
                .setConstraints(network).setInputData(workDataOf(KEY_LOCK_STATUS_ONLY to true)).build()
            workManager(context).enqueue(request)
        }
    }
}
