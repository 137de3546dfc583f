package vn.ixvavo.app

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.parse.BackendTestBase
import app.guard.PolicyEnforcer
import app.storage.SecureStorage
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager
import vn.ixvavo.app.data.model.PolicyData
import vn.ixvavo.app.receiver.IxvaVoDeviceAdminReceiver
import vn.ixvavo.app.worker.IxvaVoSyncWorker

/**
 * The child phone's protection as the system drives it: accessibility events into the service,
 * the device-admin receiver and the sync worker, with protection events carried to the stand-in
 * backend by the event worker.
 */
@RunWith(RobolectricTestRunner::class)
class ChildProtectionTest : BackendTestBase() {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var service: IxvaVoAccessibilityService

    @Before
    fun childPhone() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        PolicyEnforcer.instance = null
        IxvaVoAccessibilityService.isRunning = false
        familyWithChildPhone()
        service = Robolectric.setupService(IxvaVoAccessibilityService::class.java)
    }

    private fun event(pkg: String, vararg text: String, type: Int = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) =
        service.onAccessibilityEvent(AccessibilityEvent.obtain(type).apply { packageName = pkg; this.text.addAll(text) })

    private fun startedApp(): Intent? = shadowOf(app).nextStartedActivity

    private fun uninstallDialog() = event("com.google.android.packageinstaller", "Học Cùng Con", "Bạn có muốn gỡ cài đặt ứng dụng này không?")

    private fun queuedEvents() = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()

    /** Lets the queued protection events run (the network is there) and answers what the backend holds. */
    private fun deliverEvents(): List<String> {
        val wm = WorkManager.getInstance(app)
        val ids = queuedEvents().map { it.id }
        ids.forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it) }
        val end = System.currentTimeMillis() + 10_000
        while (ids.any { !wm.getWorkInfoById(it).get()!!.state.isFinished }) {
            check(System.currentTimeMillis() < end) { "protection events still queued" }
            Thread.sleep(20)
        }
        return backend.events.filter { it.deviceId == deviceId }.map { it.type }
    }

    private fun syncWorker() = runBlocking { TestListenableWorkerBuilder<IxvaVoSyncWorker>(app).build().doWork() }

    @Test
    fun aBlockedAppBringsUpTheLockScreen() {
        PolicyEnforcer.getInstance(app).applyPolicy(PolicyData(childId = childId, version = 1, blockedApps = listOf("com.game")), childId, deviceId)
        event("com.school")
        assertNull(startedApp())
        event("com.game")
        val lock = startedApp()!!
        assertEquals("vn.ixvavo.app.MainActivity", lock.component!!.className)
        assertEquals("com.game", lock.getStringExtra("EXTRA_LOCKED_PACKAGE"))
    }

    @Test
    fun theSyncWorkerStopsBlockingOnceTheFamilysTrialEnds() {
        backend.children.getValue(childId).blockedApps = listOf("com.game")
        syncWorker()
        event("com.game")
        assertEquals("com.game", startedApp()!!.getStringExtra("EXTRA_LOCKED_PACKAGE"))
        backend.advance(Duration.ofDays(8))
        syncWorker()
        event("com.game")
        assertNull(startedApp())
    }

    @Test
    fun aTamperScreenAsksForThePinAndTheParentHearsOfIt() {
        uninstallDialog()
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).globalActionsPerformed)
        assertTrue(startedApp()!!.getBooleanExtra("EXTRA_TAMPER_PIN_REQUIRED", false))
        assertEquals(listOf("TAMPER_BLOCKED"), deliverEvents())
        assertEquals("UNINSTALL", backend.events.single().detailJson!!.jsonObject["action"]!!.jsonPrimitive.content)
    }

    @Test
    fun theParentsWindowsLetSettingsThrough() {
        val adminPage = arrayOf("Ứng dụng quản trị thiết bị", "Học Cùng Con", "Hủy kích hoạt")
        SecureStorage.savePermissionWindow(session, "deviceAdmin")
        event("com.android.settings", *adminPage)
        assertNull(startedApp())
        uninstallDialog()
        assertTrue(startedApp()!!.getBooleanExtra("EXTRA_TAMPER_PIN_REQUIRED", false))

        session.prefs.edit().putLong("setup_window_until", 0L).putLong("parent_maintenance_until", System.currentTimeMillis() + 300_000L).apply()
        uninstallDialog()
        event("com.android.settings", *adminPage)
        assertNull(startedApp())
    }

    @Test
    fun reportsAreRateLimited() {
        uninstallDialog()
        uninstallDialog()
        assertEquals(1, queuedEvents().size)

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "vn.ixvavo.app/vn.ixvavo.app.IxvaVoAccessibilityService")
        syncWorker()
        syncWorker()
        assertEquals(listOf("SERVICE_KILLED", "TAMPER_BLOCKED"), deliverEvents().sorted())
    }

    @Test
    fun turningProtectionOffAndOnIsReported() {
        IxvaVoDeviceAdminReceiver().onDisabled(app, Intent())
        val connected = IxvaVoAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }
        connected.invoke(service)
        service.onUnbind(Intent())
        assertTrue(startedApp()!!.getBooleanExtra("EXTRA_PROTECTION_BLOCKED", false))
        connected.invoke(service)
        assertEquals(listOf("ACCESSIBILITY_DISABLED", "DEVICE_ADMIN_DISABLED", "PROTECTION_RESTORED"), deliverEvents().sorted())
    }

    @Test
    fun theSyncWorkerUploadsTodaysAppUsage() {
        val now = System.currentTimeMillis()
        val usage = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.game").setTimeStamp(now - 120_000).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build())
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.game").setTimeStamp(now - 60_000).setEventType(UsageEvents.Event.ACTIVITY_PAUSED).build())
        syncWorker()
        val uploaded = backend.devices.getValue(deviceId).usage.values.single().single()
        assertEquals("com.game", uploaded.packageName)
        assertTrue(uploaded.usageSeconds in 1..60)
    }
}
