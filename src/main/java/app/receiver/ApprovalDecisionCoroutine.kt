/*
 * Handles an approval decision made from a notification action while a broadcast receiver waits
 * asynchronously. It sends the decision to the remote API, builds a Vietnamese status message,
 * cancels the notification on success and hands the message to NotifyDecisionResultJob on the main
 * thread. run finishes pendingResult in every case, so the receiver is released even when an error
 * is caught and only logged.
 */
package app.receiver

import androidx.core.app.NotificationManagerCompat
import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApprovalDecisionCoroutine(
    private val context: Context,
    private val requestId: String,
    private val decision: String,
    private val approveMinutes: Int,
    private val notificationId: Int,
    private val pendingResult: BroadcastReceiver.PendingResult
) {
    suspend fun run() {
        try {
            try {
                // Only APPROVE_MINUTES carries a duration; for example, APPROVE_ALL_DAY with
                // approveMinutes 30 still sends null minutes.
                val minutes = if (decision == "APPROVE_MINUTES") approveMinutes else null
                
                val result = app.data.parse.RemoteApi.getInstance(context).decideApproval(requestId, decision, minutes)

                val msg = if (result.isSuccess) {
                    // Any decision string other than the two approve values is reported as a
                    // rejection.
                    when (decision) {
                        "APPROVE_MINUTES" -> "Đã duyệt mở khóa $approveMinutes phút"
                        "APPROVE_ALL_DAY" -> "Đã duyệt mở khóa hết hôm nay"
                        else -> "Đã từ chối yêu cầu"
                    }
                } else {
                    "Không gửi được quyết định: ${result.exceptionOrNull()?.message ?: "lỗi mạng"}"
                }

                Log.i("ApprovalActionReceiver", "$decision $requestId → $msg")

                if (result.isSuccess) {
                    // Dismiss the initiating notification if the decision succeeded.
                    NotificationManagerCompat.from(context).cancel(notificationId)
                }

                // Report the outcome on the main thread.
                withContext(Dispatchers.Main) { NotifyDecisionResultJob.launch(context, msg) }
            } catch (e: Exception) {
                Log.e("ApprovalActionReceiver", "Lỗi xử lý duyệt nhanh", e)
            }
        } finally {
            pendingResult.finish()
        }
    }
}
