/*
 * Carries out a remote device lock requested from a notification action. It sends the request
 * through the remote API with an idempotency key, cancels the notification on success and reports
 * the outcome through NotifyDecisionResultJob on the main thread. pendingResult is finished in
 * finally, whether the lock succeeds, fails or throws.
 */
package app.receiver

import androidx.core.app.NotificationManagerCompat
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class LockDeviceCoroutine(
    private val intent: Intent,
    private val context: Context,
    private val requestId: String,
    private val notificationId: Int,
    private val pendingResult: BroadcastReceiver.PendingResult
) {
    suspend fun run() {
        try {
            try {
                val received = intent.getStringExtra("EXTRA_IDEMPOTENCY_KEY")
                // A missing or blank key from the intent is replaced by a fresh random UUID, so
                // only a key supplied by the sender stays the same across repeated deliveries.
                val idempotencyKey = if (!received.isNullOrBlank()) received else UUID.randomUUID().toString()

                val result = app.data.parse.RemoteApi.getInstance(context).remoteLock(requestId, idempotencyKey)
                val msg = if (result.isSuccess) "Đã khóa thiết bị thành công"
                else "Không thể khóa: ${result.exceptionOrNull()?.message ?: "lỗi mạng"}"

                if (result.isSuccess) {
                    // Dismiss the initiating notification if lock succeeded
                    NotificationManagerCompat.from(context).cancel(notificationId)
                }

                // Report the outcome on the main thread.
                withContext(Dispatchers.Main) { NotifyDecisionResultJob.launch(context, msg) }
            } catch (e: Exception) {
                Log.e("ApprovalActionReceiver", "Lỗi khóa nhanh", e)
            }
        } finally {
            pendingResult.finish()
        }
    }
}
