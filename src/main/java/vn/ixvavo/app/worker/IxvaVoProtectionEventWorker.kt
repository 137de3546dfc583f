package vn.ixvavo.app.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.data.parse.RemoteApi

/**
 * Sends one protection event of this child phone (TAMPER_BLOCKED, SERVICE_KILLED,
 * ACCESSIBILITY_DISABLED, DEVICE_ADMIN_DISABLED, PROTECTION_RESTORED) to the parent once the
 * network is there, retrying until the backend has it.
 */
class IxvaVoProtectionEventWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val api = RemoteApi.getInstance(applicationContext)
        val deviceId = api.session.getDeviceId()
        val type = inputData.getString(KEY_TYPE)
        if (!api.session.isChildDevice() || deviceId.isNullOrBlank() || type == null) return Result.success()
        return api.reportProtectionEvent(deviceId, type, inputData.getString(KEY_DETAIL))
            .fold({ Result.success() }, { Result.retry() })
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_DETAIL = "detail_json"

        fun enqueueProtectionEvent(context: Context, type: String, detailJson: String) {
            val request = OneTimeWorkRequestBuilder<IxvaVoProtectionEventWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf(KEY_TYPE to type, KEY_DETAIL to detailJson))
                .build()
            IxvaVoSyncWorker.workManager(context).enqueue(request)
        }
    }
}
