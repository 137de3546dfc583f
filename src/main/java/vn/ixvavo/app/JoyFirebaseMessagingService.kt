package vn.ixvavo.app

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.billing.PushTokenUploader
import app.receiver.ApprovalActionReceiver
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Push messages. A new token goes to the backend. A message (data: type, title, body and the
 * notification's metadata: childId, approvalId, rewardMinutes, action) is shown on the important
 * channel (unlock requests, protection lost, lost connection) or the info channel (quiz results,
 * new apps). An unlock request can be decided from the notification; one whose action is
 * REMOTE_LOCK opens the lock confirmation for its child, or locks at once from its action.
 */
class JoyFirebaseMessagingService : FirebaseMessagingService() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        scope.launch { PushTokenUploader(this@JoyFirebaseMessagingService, token).upload() }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val type = data["type"].orEmpty()
        val notificationId = (data["id"] ?: data["approvalId"] ?: UUID.randomUUID().toString()).hashCode()
        val channel = if (type.startsWith("QUIZ_") || type == "NEW_APP") "ixvavo_channel_info" else "ixvavo_channel_important"
        val childId = data["childId"]
        val remoteLock = data["action"] == "REMOTE_LOCK" && !childId.isNullOrBlank()
        val open = Intent().setClassName(this, "vn.ixvavo.app.MainActivity").apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (remoteLock) putExtra("EXTRA_ACTION", "REMOTE_LOCK").putExtra("EXTRA_CHILD_ID", childId)
        }
        val builder = NotificationCompat.Builder(this, channel)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, notificationId, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        val approvalId = data["approvalId"]
        if (type == "UNLOCK_REQUEST" && !approvalId.isNullOrBlank()) {
            val minutes = data["rewardMinutes"]?.toIntOrNull() ?: 0
            builder.addAction(0, "Duyệt $minutes phút", ApprovalActionReceiver.decision(this, approvalId, "APPROVE_MINUTES", minutes, notificationId))
                .addAction(0, "Mở hết hôm nay", ApprovalActionReceiver.decision(this, approvalId, "APPROVE_ALL_DAY", minutes, notificationId))
                .addAction(0, "Từ chối", ApprovalActionReceiver.decision(this, approvalId, "REJECT", minutes, notificationId))
        } else if (remoteLock) {
            builder.addAction(0, "Khóa máy ngay", ApprovalActionReceiver.lock(this, childId!!, notificationId))
        }
        try {
            NotificationManagerCompat.from(this).notify(notificationId, builder.build())
        } catch (e: SecurityException) {
        }
    }
}
