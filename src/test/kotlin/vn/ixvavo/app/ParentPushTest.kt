package vn.ixvavo.app

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.parse.BackendTestBase
import backend.Approval
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Push on the parent's phone: the token reaches the backend, and a message's notification acts without opening the app. */
@RunWith(RobolectricTestRunner::class)
class ParentPushTest : BackendTestBase() {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val push by lazy { Robolectric.setupService(JoyFirebaseMessagingService::class.java) }

    private fun message(vararg data: Pair<String, String>) =
        push.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))

    /** Runs the main looper until [done] holds, while the receiver's call runs on IO. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun aNewTokenReachesTheBackend() {
        register()
        push.onNewToken("push-token-1")
        until { "push-token-1" in backend.pushTokens.values }
    }

    @Test
    fun anUnlockRequestIsApprovedFromItsNotification() {
        register()
        addChild()
        val request = Approval("approval-1", childId, 20, 5, 5, Instant.now()).also { backend.approvals += it }
        message("type" to "UNLOCK_REQUEST", "title" to "Bé Na xin mở khóa", "body" to "Bài học đạt", "approvalId" to request.id, "childId" to childId, "rewardMinutes" to "20")
        val shown = notifications.allNotifications.single()
        assertEquals("ixvavo_channel_important", shown.channelId)
        shown.actions.first().actionIntent.send()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Đã duyệt mở khóa 20 phút", ShadowToast.getTextOfLatestToast())
        assertEquals("APPROVED", request.status)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aProtectionAlertOpensTheLockConfirmationOrLocksAtOnce() {
        register()
        addChild()
        message("type" to "PROTECTION_EVENT", "title" to "Cảnh báo bảo vệ", "body" to "TAMPER_BLOCKED", "action" to "REMOTE_LOCK", "childId" to childId)
        val shown = notifications.allNotifications.single()
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals("REMOTE_LOCK", open.getStringExtra("EXTRA_ACTION"))
        assertEquals(childId, open.getStringExtra("EXTRA_CHILD_ID"))
        shown.actions.single().actionIntent.send()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Đã khóa thiết bị thành công", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.children.getValue(childId).lastRemoteLockAt != null)
    }
}
