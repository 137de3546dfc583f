package app.ui.screens

import android.app.AppOpsManager
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.util.Log
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.IdleState
import app.receiver.DeviceAdminHelper
import vn.ixvavo.app.IxvaVoAccessibilityService

internal class PermissionStateLambda(
    private val host: ChildViewModel,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Returns Unit for the action kinds 0 to 2, the quiz draft preferences for kind 3, and a
     * permission map for any other kind.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            host.reconnectChild()
            Unit
        }
        1 -> {
            host.decrementAttempts()
            Unit
        }
        2 -> {
            // Cancels the pending job and drops its reference before showing IdleState, so no
            // stale job outlives the reset.
            host.apply {
                pendingJob?.cancel()
                pendingJob = null
                mutableUiState.value = IdleState
            }
            Unit
        }
        3 -> {
            host.appContext().getSharedPreferences("ixvavo_quiz_drafts", 0)
        }
        else -> {
            val context = host.appContext()
            val accessibilityRunning = IxvaVoAccessibilityService.isRunning
            val adminActive = DeviceAdminHelper.isAdminActive(context)
            // Any exception while asking PowerManager counts as not exempt instead of failing the
            // whole check.
            val ignoringBatteryOptimizations = try {
                val manager = context.getSystemService("power") as? PowerManager
                manager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
            } catch (e: Exception) {
                Log.e("OemOptHelper", "Error checking battery optimization: " + e.message)
                false
            }
            val canDrawOverlays = Settings.canDrawOverlays(context)
            val appOps = context.getSystemService("appops") as AppOpsManager
            // Usage access is granted when the app op mode is MODE_ALLOWED (0).
            val usageStatsMode = if (Build.VERSION.SDK_INT >= 29) {
                // From API 29 unsafeCheckOpNoThrow replaces checkOpNoThrow; both return the mode
                // without throwing.
                appOps.unsafeCheckOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
            } else {
                appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
            }
            val usageStats = usageStatsMode == 0
            mapOf(
                Pair("accessibility", accessibilityRunning),
                Pair("deviceAdmin", adminActive),
                Pair("batteryOptimization", ignoringBatteryOptimizations),
                Pair("overlay", canDrawOverlays),
                Pair("usageStats", usageStats),
            )
        }
    }
}
