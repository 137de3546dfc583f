package app.guard

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Shows the 5-minute warning notification before a grant expires.
 */
class WarningTask(val target: Any, val kind: Int, val triggerTime: Long) : Runnable {
    /**
     * Kind 0 expects target to be a PolicyEnforcer; any other kind does nothing.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val self = target as PolicyEnforcer
                val sp = self.storage
                val activeExp = sp.getActiveGrantExpires()
                val `is` = triggerTime
                // triggerTime is the expiry captured when the task was posted. If the grant was
                // revoked or replaced since then, the stored expiry differs and no warning is
                // shown.
                if (activeExp == `is`) {
                    val now = sp.getServerTimeMillis()
                    // Once server time has passed the expiry, the warning would come too late, so
                    // nothing is posted.
                    if (now < `is`) {
                        val ctx = self.context
                        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        // Creating a channel whose id already exists only updates its name and
                        // description, so recreating both channels on every run is harmless.
                        val importChan = NotificationChannel(
                            "ixvavo_channel_important",
                            "Quan trọng",
                            NotificationManager.IMPORTANCE_HIGH
                        ).apply {
                            description = "Thông báo yêu cầu duyệt mở khóa, mất bảo vệ thiết bị, mất kết nối"
                            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                        }

                        val infoChan = NotificationChannel(
                            "ixvavo_channel_info",
                            "Thông tin",
                            NotificationManager.IMPORTANCE_DEFAULT
                        ).apply {
                            description = "Thông báo kết quả bài thi của con, ứng dụng mới cài"
                            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                        }

                        nm.createNotificationChannel(importChan)
                        nm.createNotificationChannel(infoChan)

                        val intent = Intent().setClassName(ctx, "vn.ixvavo.app.MainActivity").apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        // Request code and notification id are both 9991, and revokeGrant cancels
                        // that same id.
                        val pendingIntent = PendingIntent.getActivity(
                            ctx, 9991, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )

                        val util = "ixvavo_channel_important"
                        val builder = NotificationCompat.Builder(ctx, util)
                            .setSmallIcon(android.R.drawable.ic_dialog_alert)
                            .setContentTitle("⏰ Sắp hết giờ chơi")
                            .setContentText("Còn 5 phút nữa máy sẽ khóa, con chuẩn bị dừng nhé ⏰")
                            .setAutoCancel(true)
                            // high priority
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(pendingIntent)
                        // A SecurityException from notify is swallowed so that this main-thread
                        // task never crashes the process.
                        try {
                            NotificationManagerCompat.from(ctx).notify(9991, builder.build())
                        } catch (e: SecurityException) {
                        }
                    }
                }
            }
        }
    }
}
