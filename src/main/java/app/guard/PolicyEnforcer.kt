package app.guard

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.provider.AlarmClock
import android.provider.Settings
import android.provider.Telephony
import android.telecom.TelecomManager
import app.data.parse.PolicyGate
import app.storage.SecureStorage
import java.time.Instant
import java.util.TimeZone
import androidx.core.app.NotificationManagerCompat
import vn.ixvavo.app.data.model.Grant
import vn.ixvavo.app.data.model.PolicyData

/**
 * Core enforcement engine for IxvaVo.
 * Stores policy updates in the local SecureStorage cache.
 * Dynamically detects critical system services to prevent permanent device lockout.
 */
class PolicyEnforcer(val context: Context) : PolicyGate {
    /**
     * These packages are never blocked, whatever the allowlist, curfew or blocklist says.
     */
    companion object {
        val protectedPackages: Set<String> = setOf(
            "vn.ixvavo.app",
            "com.android.settings",
            "com.android.systemui",
            "com.android.dialer",
            "com.android.phone",
            "com.google.android.dialer",
            "com.android.packageinstaller",
            "com.google.android.packageinstaller",
            "com.android.server.telecom"
        )

        @Volatile
        var instance: PolicyEnforcer? = null

        fun getInstance(context: Context): PolicyEnforcer = PolicyUtils.getInstance(context)

        val vietnamTimeZone: TimeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh")
    }

    @Volatile
    var dynamicSystemPackages: Set<String> = emptySet()

    @Volatile
    var defaultRolePackages: Set<String> = emptySet()

    @Volatile
    var systemAppCache: Map<String, Boolean> = emptyMap()

    var lastRefreshTime: Long = 0L
    override val storage: SecureStorage = SecureStorage.getInstance(context)

    /**
     * Applies a grant that unlocks the device until it expires.
     * Rejects grants whose child or device id does not match the current ones.
     */
    override fun applyGrant(grant: Grant, currentChildId: String?, currentDeviceId: String?): Boolean {
        if (grant.id.isNullOrBlank()) {
            return false
        }

        // Device & Child Binding Validation (Hard reject on ID mismatch)
        if (currentChildId != null && !currentChildId.isBlank() && !grant.childId.isNullOrBlank()) {
            if (grant.childId != currentChildId) {
                android.util.Log.w("IxvaVoPolicyEnforcer", "Grant child mismatch: expected $currentChildId, got ${grant.childId}")
                return false
            }
        }
        if (!grant.deviceId.isNullOrBlank() && currentDeviceId != null && !currentDeviceId.isBlank()) {
            if (grant.deviceId != currentDeviceId) {
                android.util.Log.w("IxvaVoPolicyEnforcer", "Grant device mismatch: expected $currentDeviceId, got ${grant.deviceId}")
                return false
            }
        }

        // Grant Freshness/Expiry Validation
        val expiresTime = if (!grant.expiresAt.isNullOrBlank()) {
            try {
                Instant.parse(grant.expiresAt!!).toEpochMilli()
            } catch (_: Exception) {
                android.util.Log.e("IxvaVoPolicyEnforcer", "Grant expiresAt is not a valid ISO-8601 string: ${grant.expiresAt}")
                return false
            }
        } else {
            android.util.Log.w("IxvaVoPolicyEnforcer", "Grant expiresAt is missing or blank")
            return false
        }

        // Expiry is compared with storage's server time, not System.currentTimeMillis.
        if (expiresTime <= storage.getServerTimeMillis()) {
            android.util.Log.e("IxvaVoPolicyEnforcer", "Grant has already expired: ${grant.expiresAt}")
            return false
        }

        // Local Policy initialization validation (ensure local state baseline exists before unlock)
        val prefs = storage.prefs
        val lastSync = prefs.getLong("last_policy_synced_at", 0L)
        val policyVersion = prefs.getInt("policy_version", 0)
        // A grant is refused until a policy has been stored at least once. Either a sync time or a
        // positive version is enough.
        if (lastSync <= 0L && policyVersion <= 0) {
            android.util.Log.w("IxvaVoPolicyEnforcer", "Policy local has not been synced yet. Cannot apply grant safely.")
            return false
        }

        // All checks passed, activate timer grant
        storage.setActiveGrantExpires(expiresTime)
        android.util.Log.i("IxvaVoPolicyEnforcer", "🔓 Successfully applied grant ${grant.id}, active until $expiresTime")
        
        // Schedule a local warning notification 5 minutes before the grant expires (server time)
        try {
            val serverNow = storage.getServerTimeMillis()
            // For example, a grant expiring 30 minutes from now gives 1,500,000 ms (25 minutes). A
            // grant shorter than 5 minutes gets no warning.
            val warnDelay = expiresTime - serverNow - (5 * 60 * 1000L)
            if (warnDelay > 0) {
                // Passing expiresTime lets WarningTask drop the warning if the active grant
                // changed meanwhile. The post lives only in this process's main looper.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(WarningTask(this, 0, expiresTime), warnDelay)
            }
        } catch (e: Exception) {
            android.util.Log.e("IxvaVoPolicyEnforcer", "Failed to schedule 5-min warning: ${e.message}")
        }
        return true
    }

    /**
     * Stores a new policy locally: blocklist, allowlist, curfew window, version,
     * sync time and the child and device it belongs to.
     */
    override fun applyPolicy(policy: PolicyData?, currentChildId: String?, currentDeviceId: String?): Boolean {
        // A null policy leaves every stored value untouched. Each field is written by its own
        // apply(), so a reader can briefly see old and new values mixed.
        if (policy == null) return false

        val prefs = storage.prefs
        prefs.edit().putStringSet(
            "blocked_apps_cache",
            policy.blockedApps.toSet()
        ).apply()

        prefs.edit().putStringSet(
            "policy_allowlist",
            policy.allowlist.toSet()
        ).apply()

        prefs.edit().putString("curfew_start", policy.curfewStart).apply()
        prefs.edit().putString("curfew_end", policy.curfewEnd).apply()
        prefs.edit().putBoolean("curfew_enabled", policy.curfewEnabled).apply()
        prefs.edit().putInt("policy_version", policy.version).apply()
        // Sync time uses the device clock, unlike the grant checks.
        prefs.edit().putLong("last_policy_synced_at", System.currentTimeMillis()).apply()
        prefs.edit().putString("policy_child_id", currentChildId).apply()
        prefs.edit().putString("policy_device_id", currentDeviceId).apply()

        android.util.Log.i("IxvaVoPolicyEnforcer", "🛡️ Enforced policy version ${policy.version} with ${policy.blockedApps.size} restricted apps (Curfew: ${policy.curfewEnabled})")
        return true
    }

    /**
     * Checks whether an application must be blocked right now. Protected, allowlisted
     * and critical system apps are never blocked, nor is anything during an emergency unlock.
     */
    fun isAppBlocked(packageName: String): Boolean {
        // Check order matters: exemptions first, then the emergency unlock, then curfew, which
        // blocks even during a paid grant, and finally the grant and blocklist.
        val nowMillis = storage.getServerTimeMillis()

        // Blank packages are never blocked
        if (packageName.isBlank()) return false

        // Nothing is blocked while enforcement is switched off
        if (!storage.isServiceActive()) {
            return false
        }

        // Check 1: Mandatory system & own app protections
        if (protectedPackages.contains(packageName)) {
            return false
        }

        // Check 2: Dynamic backend Allowlist
        val allowlist: Set<String> = storage.prefs
            .getStringSet("policy_allowlist", emptySet())
            ?: emptySet()
        if (allowlist.contains(packageName)) {
            return false
        }

        // Check 3: Dynamic system/critical packages (dialers, alarms, keyboards, home launchers), refreshed every 5 minutes
        val currentTime = System.currentTimeMillis()
        // Refreshes every 300,000 ms (5 minutes), and also when the device clock moves backwards
        // past the last refresh.
        if (lastRefreshTime == 0L || currentTime - lastRefreshTime > 300_000L || currentTime < lastRefreshTime) {
            refreshSystemPackages()
        }
        if (dynamicSystemPackages.contains(packageName)) {
            return false
        }
        if (defaultRolePackages.contains(packageName) || packageName == PolicyUtils.getHomePackageName(context)) {
            // Default roles must remain usable even if Play/OEM store metadata does
            // not advertise a plain system app flag. Parent blocked_apps still wins.
            if (isSystemApp(context, packageName) || !storage.getBlockedApps().contains(packageName)) {
                return false
            }
        }

        // Check 4: Temporary Emergency unlocks
        if (storage.getEmergencyUnlockUntil() > nowMillis) {
            return false
        }

        // Check 5: Curfew window in the Asia/Ho_Chi_Minh timezone
        val curfewEnabled = storage.prefs.getBoolean("curfew_enabled", false)
        if (curfewEnabled) {
            val inCurfew = PolicyUtils.isInCurfew(
                storage.prefs.getString("curfew_start", null),
                storage.prefs.getString("curfew_end", null),
                nowMillis
            )
            // During curfew every app that reached this point is blocked, even with an active
            // grant.
            if (inCurfew) {
                return true
            }
        }

        // Check 6: Active paid grant duration
        // Without an active grant, apps in the blocked app cache are blocked.
        if (storage.getActiveGrantExpires() <= nowMillis) {
            return storage.getBlockedApps().contains(packageName)
        }

        return false
    }

    fun isSystemApp(context: Context, packageName: String): Boolean {
        // A lookup that throws, for example for a missing package, is cached as non-system until
        // refreshSystemPackages clears the cache.
        systemAppCache[packageName]?.let { return it }
        val isSys = try {
            val info = context.packageManager.getApplicationInfo(packageName, 0)
            (info.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
        } catch (e: Exception) {
            false
        }
        // Copy-on-write: a new map is assigned so concurrent readers never see a map being
        // modified.
        systemAppCache = systemAppCache + (packageName to isSys)
        return isSys
    }

    /**
     * Resolves and caches dynamic critical default system services (InCallService, dialers, alarms, permission controllers)
     * to prevent system lockout across different devices and Android API levels.
     */
    fun refreshSystemPackages() {
        // Clearing the cache lets packages installed or updated since the last refresh be
        // reclassified.
        systemAppCache = emptyMap()
        val packages = mutableSetOf<String>()

        try {
            val pm = context.packageManager

            // 1. Resolve active InCallService
            try {
                val inCallIntent = Intent(android.telecom.InCallService.SERVICE_INTERFACE)
                val inCallResolves = pm.queryIntentServices(inCallIntent, 0)
                for (resolve in inCallResolves) {
                    resolve.serviceInfo?.packageName?.let { packages.add(it) }
                }
            } catch (e: Exception) {
                android.util.Log.w("IxvaVoPolicyEnforcer", "Failed to resolve InCallService: ${e.message}")
            }

            // 2. Resolve Dialer/Phone intents (Phonecall and Dialer)
            try {
                val dialIntent = Intent(Intent.ACTION_DIAL)
                val dialResolves = pm.queryIntentActivities(dialIntent, 0)
                for (resolve in dialResolves) {
                    resolve.activityInfo?.packageName?.let { packages.add(it) }
                }
            } catch (e: Exception) {
                android.util.Log.w("IxvaVoPolicyEnforcer", "Failed to resolve dialer activities: ${e.message}")
            }

            // 3. Resolve system Alarm/Clock applications
            try {
                val alarmShow = Intent(AlarmClock.ACTION_SHOW_ALARMS)
                val showResolves = pm.queryIntentActivities(alarmShow, 0)
                for (resolve in showResolves) {
                    resolve.activityInfo?.packageName?.let { packages.add(it) }
                }

                val alarmSet = Intent(AlarmClock.ACTION_SET_ALARM)
                val setResolves = pm.queryIntentActivities(alarmSet, 0)
                for (resolve in setResolves) {
                    resolve.activityInfo?.packageName?.let { packages.add(it) }
                }
            } catch (e: Exception) {
                android.util.Log.w("IxvaVoPolicyEnforcer", "Failed to resolve alarm apps: ${e.message}")
            }

            // 4. Resolve Permission Controller (required for managing Accessibility & runtime permissions)
            try {
                val permIntent = Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                val info = pm.resolveActivity(permIntent, 0)
                info?.activityInfo?.packageName?.let { packages.add(it) }
            } catch (e: Exception) {
                android.util.Log.w("IxvaVoPolicyEnforcer", "Failed to resolve permission controller: ${e.message}")
            }
        } catch (e: Exception) {
            android.util.Log.e("IxvaVoPolicyEnforcer", "Error resolving dynamic system packages: ${e.message}")
        }

        // Safe hardcoded fallback vendor packages
        packages.addAll(listOf(
            "com.samsung.android.incallui",
            "com.samsung.android.dialer",
            "com.android.incallui",
            "com.sec.android.app.clockpackage",
            "com.google.android.deskclock",
            "com.android.deskclock",
            "com.google.android.permissioncontroller",
            "com.android.permissioncontroller"
        ))

        // Dynamic system classification: only treat packages as "system" if they are system apps
        val filteredSystemPackages = packages.filter { isSystemApp(context, it) }.toSet()

        dynamicSystemPackages = filteredSystemPackages
        val defaults = mutableSetOf<String>()
        try {
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager
            telecomManager?.defaultDialerPackage
                ?.takeIf { it.isNotBlank() }
                ?.let(defaults::add)
        } catch (e: Exception) {
            android.util.Log.e("IxvaVoPolicyEnforcer", "Failed to resolve default dialer: ${e.message}")
        }

        try {
            val smsPackage = Telephony.Sms.getDefaultSmsPackage(context)
            if (!smsPackage.isNullOrBlank()) defaults.add(smsPackage)
        } catch (e: Exception) {
            android.util.Log.e("IxvaVoPolicyEnforcer", "Failed to resolve default SMS: ${e.message}")
        }

        try {
            val currentInput = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // DEFAULT_INPUT_METHOD has the form "package/class", and only the package part is
            // kept.
            currentInput?.substringBefore('/')?.trim()
                ?.takeIf { it.isNotBlank() }
                ?.let(defaults::add)
        } catch (e: Exception) {
            android.util.Log.e("IxvaVoPolicyEnforcer", "Failed to resolve current keyboard: ${e.message}")
        }

        PolicyUtils.getHomePackageName(context)
            ?.takeIf { it.isNotBlank() && it != "android" }
            ?.let(defaults::add)
        defaultRolePackages = defaults

        // The timestamp is taken after the refresh, so the 5-minute interval counts from when it
        // finished.
        lastRefreshTime = System.currentTimeMillis()
        android.util.Log.i(
            "IxvaVoPolicyEnforcer",
            "Refreshed ${filteredSystemPackages.size} system packages ${filteredSystemPackages.toList()}, default roles ${defaultRolePackages.toList()}"
        )
    }

    /**
     * Revokes any currently active grant and emergency unlock immediately.
     */
    override fun revokeGrant() {
        // Zero makes both the grant and emergency-unlock checks fail immediately.
        storage.setActiveGrantExpires(0L)
        storage.prefs.edit().putLong("emergency_unlock_until", 0L).apply()
        
        // Cancel local 5-minute warning notification
        try {
            // Cancels notification 9991. A still-pending WarningTask will then find the stored
            // expiry changed and post nothing.
            NotificationManagerCompat.from(context).cancel(null, 9991)
        } catch (e: Exception) {
        }
        
        android.util.Log.i("IxvaVoPolicyEnforcer", "🔒 Grant revoked, device returned to protected locked state")
    }
}
