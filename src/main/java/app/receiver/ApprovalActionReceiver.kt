package app.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A notification's quick action, run without opening the app: the parent's decision on an unlock
 * request, or locking the child's phone at once.
 */
class ApprovalActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val requestId = intent.getStringExtra(EXTRA_REQUEST_ID) ?: return
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
        val pendingResult = goAsync()
        val appContext = context.applicationContext
        scope.launch {
            if (intent.action == ACTION_LOCK) {
                LockDeviceCoroutine(intent, appContext, requestId, notificationId, pendingResult).run()
            } else {
                val decision = intent.getStringExtra(EXTRA_DECISION) ?: "REJECT"
                ApprovalDecisionCoroutine(appContext, requestId, decision, intent.getIntExtra(EXTRA_APPROVE_MINUTES, 0), notificationId, pendingResult).run()
            }
        }
    }

    companion object {
        const val ACTION_DECIDE = "vn.ixvavo.app.action.DECIDE_APPROVAL"
        const val ACTION_LOCK = "vn.ixvavo.app.action.LOCK_DEVICE"
        const val EXTRA_REQUEST_ID = "EXTRA_REQUEST_ID"
        const val EXTRA_DECISION = "EXTRA_DECISION"
        const val EXTRA_APPROVE_MINUTES = "EXTRA_APPROVE_MINUTES"
        const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"

        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** An unlock request's action: APPROVE_MINUTES (for [minutes]), APPROVE_ALL_DAY or REJECT. */
        fun decision(context: Context, approvalId: String, decision: String, minutes: Int, notificationId: Int): PendingIntent =
            broadcast(context, "$decision$notificationId", Intent(ACTION_DECIDE)
                .putExtra(EXTRA_REQUEST_ID, approvalId).putExtra(EXTRA_DECISION, decision)
                .putExtra(EXTRA_APPROVE_MINUTES, minutes).putExtra(EXTRA_NOTIFICATION_ID, notificationId))

        /** Locks the child's phone; a repeated tap sends the same idempotency key. */
        fun lock(context: Context, childId: String, notificationId: Int): PendingIntent =
            broadcast(context, "LOCK$notificationId", Intent(ACTION_LOCK)
                .putExtra(EXTRA_REQUEST_ID, childId).putExtra(EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra("EXTRA_IDEMPOTENCY_KEY", UUID.randomUUID().toString()))

        private fun broadcast(context: Context, key: String, intent: Intent): PendingIntent =
            PendingIntent.getBroadcast(
                context, key.hashCode(), intent.setClass(context, ApprovalActionReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    }
}
