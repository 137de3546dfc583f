package vn.ixvavo.app

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.guard.KeywordMatcher
import app.guard.PolicyEnforcer
import app.guard.TamperAction
import app.storage.SecureStorage
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import vn.ixvavo.app.worker.IxvaVoProtectionEventWorker

/**
 * The accessibility service the protection runs in; [isRunning] tells whether the system has it
 * bound. On a child phone it covers a blocked app with the app's lock screen, and sends the child
 * back from a settings screen that would remove the protection, asking for the parent's PIN.
 */
class IxvaVoAccessibilityService : AccessibilityService() {
    private val storage by lazy { SecureStorage.getInstance(this) }
    private val enforcer by lazy { PolicyEnforcer.getInstance(this) }

    override fun onServiceConnected() {
        isRunning = true
        storage.setLastServiceHeartbeat(System.currentTimeMillis())
        // Back after the child (or the system) had turned the service off.
        if (storage.isChildDevice() && storage.prefs.getLong("accessibility_disabled_at", 0L) > 0L) {
            storage.prefs.edit().remove("accessibility_disabled_at").apply()
            IxvaVoProtectionEventWorker.enqueueProtectionEvent(applicationContext, "PROTECTION_RESTORED", "{}")
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val packageName = event?.packageName?.toString() ?: return
        val now = System.currentTimeMillis()
        if (now - storage.getLastServiceHeartbeat() >= 60_000L) storage.setLastServiceHeartbeat(now)
        if (!storage.isChildDevice() || !storage.isServiceActive()) return

        if (KeywordMatcher.isSettingsPackage(packageName) && !inMaintenanceWindow()) {
            val tamper = KeywordMatcher.checkTamper(packageName, screenText(event))
            if (tamper.isTamper && !inSetupWindow(tamper.action)) {
                val type = tamper.action.name
                val due = storage.isTamperReportDue(type)
                storage.recordTamper(type)
                if (due) {
                    val detail = buildJsonObject {
                        put("action", type); put("keyword", tamper.matchedKeyword); put("package", tamper.matchedPackage)
                    }
                    IxvaVoProtectionEventWorker.enqueueProtectionEvent(applicationContext, "TAMPER_BLOCKED", detail.toString())
                }
                performGlobalAction(GLOBAL_ACTION_BACK)
                openApp { putExtra("EXTRA_TAMPER_PIN_REQUIRED", true) }
                return
            }
        }
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && enforcer.isAppBlocked(packageName)) {
            openApp { putExtra("EXTRA_LOCKED_PACKAGE", packageName) }
        }
    }

    /** The 5 minutes the parent opened with the PIN: every settings screen is let through. */
    private fun inMaintenanceWindow() = storage.prefs.getLong("parent_maintenance_until", 0L) > storage.getServerTimeMillis()

    /** The 2 minutes after the app itself opened a permission's settings screen: that screen is let through. */
    private fun inSetupWindow(action: TamperAction) =
        storage.prefs.getLong("setup_window_until", 0L) > storage.getServerTimeMillis() &&
            action.permission != null && action.permission == storage.prefs.getString("setup_window_permission", null)

    private fun screenText(event: AccessibilityEvent): String {
        val parts = event.text.mapNotNull { it?.toString() }.toMutableList()
        event.contentDescription?.let { parts += it.toString() }
        rootInActiveWindow?.let { collectText(it, parts) }
        return parts.joinToString(" ")
    }

    private fun collectText(node: AccessibilityNodeInfo, into: MutableList<String>) {
        node.text?.let { into += it.toString() }
        node.contentDescription?.let { into += it.toString() }
        for (i in 0 until node.childCount) node.getChild(i)?.let { collectText(it, into) }
    }

    private fun openApp(extras: Intent.() -> Unit) {
        val intent = Intent().setClassName(this, "vn.ixvavo.app.MainActivity").apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            extras()
        }
        startActivity(intent)
    }

    override fun onInterrupt() {}

    override fun onUnbind(intent: Intent?): Boolean {
        stopped()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        stopped()
        super.onDestroy()
    }

    /** Turned off (unbound or destroyed): the child phone shows the block screen and the parent is told. */
    private fun stopped() {
        if (!isRunning) return
        isRunning = false
        if (!storage.isChildDevice() || !storage.isServiceActive()) return
        storage.prefs.edit().putLong("accessibility_disabled_at", System.currentTimeMillis()).apply()
        IxvaVoProtectionEventWorker.enqueueProtectionEvent(
            applicationContext, "ACCESSIBILITY_DISABLED", "{\"reason\":\"SERVICE_UNBOUND_OR_DESTROYED\"}"
        )
        openApp { putExtra("EXTRA_PROTECTION_BLOCKED", true) }
    }

    companion object {
        @Volatile
        var isRunning = false
    }
}
