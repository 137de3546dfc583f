/*
 * Keeps the signed-in session, device role, policy cache and timing markers in one
 * SharedPreferences instance, which is encrypted when the platform allows it and plain otherwise,
 * and shares it across the process through a double-checked singleton. Writers use apply(), whose
 * in-memory update makes each value readable at once. The role and token setters, and clear,
 * refresh the childMode StateFlow after every change, so collectors learn whether this is a
 * signed-in child device. Server time is kept as an offset added to the device clock. The report
 * throttles compare stored device-clock timestamps against fixed intervals.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Secure storage wrapper for the session tokens, device role and cached policy state.
 */
class SecureStorage(context: Context) : app.data.parse.LockStorage {

    companion object {
        @Volatile
        var instance: app.storage.SecureStorage? = null

        /**
         * Alias of getInstance; once the instance exists, any context passed here is ignored.
         */
        fun from(context: Context): app.storage.SecureStorage = getInstance(context)

        fun getInstance(context: Context): app.storage.SecureStorage =
            instance ?: synchronized(this) {
                instance ?: app.storage.SecureStorage(context.applicationContext).also { instance = it }
            }

        /**
         * The encrypted store and the fallback store use different file names, so values written
         * through one are not visible through the other.
         */
        private const val PREFS_FILE = "ixvavo_secure_prefs"
        private const val LOCAL_PREFS_FILE = "ixvavo_private_prefs"

        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_USER_ROLE = "user_role"
        private const val KEY_FAMILY_ID = "family_id"
        private const val KEY_CHILD_ID = "child_id"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_BLOCKED_APPS_CACHE = "blocked_apps_cache"
        private const val KEY_ACTIVE_GRANT_EXPIRES = "active_grant_expires"
        private const val KEY_EMERGENCY_UNLOCK_UNTIL = "emergency_unlock_until"
        private const val KEY_POLICY_VERSION = "policy_version"
        private const val KEY_LAST_POLICY_AT = "last_policy_synced_at"
        private const val KEY_POLICY_ALLOWLIST = "policy_allowlist"
        private const val KEY_CURFEW_START = "curfew_start"
        private const val KEY_CURFEW_END = "curfew_end"
        private const val KEY_CURFEW_ENABLED = "curfew_enabled"
        private const val KEY_POLICY_CHILD_ID = "policy_child_id"
        private const val KEY_POLICY_DEVICE_ID = "policy_device_id"
        private const val KEY_PARENT_MAINTENANCE_UNTIL = "parent_maintenance_until"
        private const val KEY_INSTALL_ID = "install_id"
        private const val KEY_LAST_TAMPER_AT = "last_tamper_blocked_at"
        private const val KEY_LAST_SEEN_NOTIFICATION_ID = "last_seen_notification_id"
        private const val KEY_SETUP_WINDOW_UNTIL = "setup_window_until"
        private const val KEY_SETUP_WINDOW_PERMISSION = "setup_window_permission"
        private const val KEY_LAST_SERVICE_KILLED_REPORTED_AT = "last_service_killed_reported_at"
        private const val KEY_LAST_SERVICE_HEARTBEAT = "last_service_heartbeat"
        private const val KEY_LAST_REPORTED_LOCK_STATUS = "last_reported_lock_status"
        private const val KEY_SERVICE_ACTIVE = "service_active"
        private const val KEY_SERVER_TIME_OFFSET_MS = "server_time_offset_ms"
        private const val KEY_SERVER_TIME_ANCHOR_MS = "server_time_anchor_ms"
        private const val KEY_SERVER_TIME_ANCHOR_ELAPSED = "server_time_anchor_elapsed"
        private const val KEY_SERVER_TIME_ANCHOR_BOOT = "server_time_anchor_boot"

        /**
         * Records the permission the setup window is for and ends the window two minutes past the
         * server-adjusted clock; with server time 1,000,000 ms the window runs until 1,120,000 ms.
         * The two values are written in separate edits.
         */
        fun savePermissionWindow(store: app.storage.SecureStorage, permission: String) {
            val prefs = store.prefs
            prefs.edit().putString(KEY_SETUP_WINDOW_PERMISSION, permission).apply()
            prefs.edit().putLong(KEY_SETUP_WINDOW_UNTIL, store.getServerTimeMillis() + 2 * 60_000L).apply()
        }
    }

    /**
     * Falls back to the given context when applicationContext is null; syncServerTime uses it to
     * reach the content resolver.
     */
    val appContext = context.applicationContext ?: context
    /**
     * If building the master key or the encrypted file throws, every read and write for this
     * instance goes to the private plain file instead, and nothing is copied between the two
     * files.
     */
    val prefs: SharedPreferences = try {
        // Encrypted preferences backed by an AES256-GCM master key.
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            context,
            PREFS_FILE,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        // If encrypted prefs cannot be created, fall back to a plain SharedPreferences instance.
        Log.w("IxvaVoStorage", "EncryptedSharedPreferences init fallback: ${e.message}")
        context.getSharedPreferences(LOCAL_PREFS_FILE, Context.MODE_PRIVATE)
    }

    /**
     * Seeded from the stored role and token at construction, so prefs must be declared and
     * initialised above this line; placing it earlier would read prefs before it is set.
     */
    val childModeState = MutableStateFlow(isChildDevice())
    val childMode: StateFlow<Boolean> = childModeState

    /**
     * Each setter that can change the role or token recomputes childModeState from prefs, so
     * collectors of childMode see the new value.
     */
    fun setAccessToken(token: String) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply()
        childModeState.value = isChildDevice()
    }

    fun getAccessToken(): String? = prefs.getString(KEY_ACCESS_TOKEN, null)

    fun setUserRole(role: String) {
        prefs.edit().putString(KEY_USER_ROLE, role).apply()
        childModeState.value = isChildDevice()
    }

    fun getUserRole(): String? = prefs.getString(KEY_USER_ROLE, null)

    /** Stores a signed-in session: the tokens, the role (PARENT or CHILD_DEVICE) and the ids. */
    fun saveSession(accessToken: String, refreshToken: String?, role: String, familyId: String?, childId: String? = null, deviceId: String? = null, userName: String? = null) {
        // putString with a null value removes the key, so a null refresh token or id clears
        // whatever an earlier session stored.
        prefs.edit().putString(KEY_REFRESH_TOKEN, refreshToken).putString(KEY_FAMILY_ID, familyId).putString(KEY_CHILD_ID, childId)
            .putString(KEY_DEVICE_ID, deviceId).putString(KEY_USER_NAME, userName).apply()
        // The role is written before the token; the state published by setAccessToken is the first
        // one that reflects both new values.
        setUserRole(role)
        setAccessToken(accessToken)
    }

    fun getFamilyId(): String? = prefs.getString(KEY_FAMILY_ID, null)

    fun getUserName(): String? = prefs.getString(KEY_USER_NAME, null)

    fun getChildId(): String? = prefs.getString(KEY_CHILD_ID, null)

    fun getDeviceId(): String? = prefs.getString(KEY_DEVICE_ID, null)

    fun getActiveGrantExpires(): Long = prefs.getLong(KEY_ACTIVE_GRANT_EXPIRES, 0L)

    fun getEmergencyUnlockUntil(): Long = prefs.getLong(KEY_EMERGENCY_UNLOCK_UNTIL, 0L)

    /**
     * Created lazily on the first call and reused afterwards, and a blank stored value is
     * replaced. clear() does not remove this key, so the id survives sign-out.
     */
    fun getInstallId(): String {
        val existing = prefs.getString(KEY_INSTALL_ID, null)
        if (!existing.isNullOrBlank()) return existing
        val created = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_INSTALL_ID, created).apply()
        return created
    }

    fun setLastSeenNotificationId(id: String) {
        prefs.edit().putString(KEY_LAST_SEEN_NOTIFICATION_ID, id).apply()
    }

    fun getLastSeenNotificationId(): String? = prefs.getString(KEY_LAST_SEEN_NOTIFICATION_ID, null)

    fun getLastServiceHeartbeat(): Long = prefs.getLong(KEY_LAST_SERVICE_HEARTBEAT, 0L)

    fun setLastServiceHeartbeat(epochMillis: Long) {
        prefs.edit().putLong(KEY_LAST_SERVICE_HEARTBEAT, epochMillis).apply()
    }

    /**
     * Returns true when the server has never reported a value, including after clear() removes the
     * key.
     */
    fun isServiceActive(): Boolean = prefs.getBoolean(KEY_SERVICE_ACTIVE, true)

    /** The server's word on whether the family's plan keeps protection on (policy and grant sync). */
    fun setServiceActive(active: Boolean) {
        prefs.edit().putBoolean(KEY_SERVICE_ACTIVE, active).apply()
    }

    /**
     * Reads prefs directly rather than the flow. For example, role CHILD_DEVICE with a blank token
     * gives false.
     */
    fun isChildDevice(): Boolean {
        val role = prefs.getString(KEY_USER_ROLE, null)
        val token = prefs.getString(KEY_ACCESS_TOKEN, null)
        // Child mode requires both the child role and a non-blank token
        return role == "CHILD_DEVICE" && !token.isNullOrBlank()
    }

    /**
     * Removes the session, policy, grant, curfew, setup-window and lock-status keys in one edit.
     * It keeps the install id, the tamper timestamps, the service-kill report time, the heartbeat,
     * the last seen notification id, and the server time offset and anchors.
     */
    fun clear() {
        prefs.edit()
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_USER_ROLE)
            .remove(KEY_FAMILY_ID)
            .remove(KEY_CHILD_ID)
            .remove(KEY_DEVICE_ID)
            .remove(KEY_USER_NAME)
            .remove(KEY_BLOCKED_APPS_CACHE)
            .remove(KEY_ACTIVE_GRANT_EXPIRES)
            .remove(KEY_EMERGENCY_UNLOCK_UNTIL)
            .remove(KEY_POLICY_VERSION)
            .remove(KEY_LAST_POLICY_AT)
            .remove(KEY_POLICY_ALLOWLIST)
            .remove(KEY_CURFEW_START)
            .remove(KEY_CURFEW_END)
            .remove(KEY_CURFEW_ENABLED)
            .remove(KEY_POLICY_CHILD_ID)
            .remove(KEY_POLICY_DEVICE_ID)
            .remove(KEY_PARENT_MAINTENANCE_UNTIL)
            .remove(KEY_SETUP_WINDOW_UNTIL)
            .remove(KEY_SETUP_WINDOW_PERMISSION)
            .remove(KEY_LAST_REPORTED_LOCK_STATUS)
            .remove(KEY_SERVICE_ACTIVE)
            .apply()
        // Set directly because the role and token were just removed, which is exactly the case
        // where isChildDevice returns false.
        childModeState.value = false
    }

    fun clearSession() = clear()

    /**
     * Uses the device clock, not getServerTimeMillis, and stores one timestamp per type plus one
     * shared latest time.
     */
    fun recordTamper(type: String) {
        val now = System.currentTimeMillis()
        prefs.edit().putLong("tamper_last_$type", now).apply()
        prefs.edit().putLong(KEY_LAST_TAMPER_AT, now).apply()
    }

    /**
     * Due once 60,000 ms have passed since recordTamper for this type, and a type never recorded
     * reads 0 and is due. For example, recorded at 100,000 with now at 130,000 gives 30,000, which
     * is not due.
     */
    fun isTamperReportDue(type: String): Boolean {
        val last = prefs.getLong("tamper_last_$type", 0L)
        return System.currentTimeMillis() - last >= 60_000L
    }

    /**
     * Six hours is 21,600,000 ms, and with no mark stored the report is due at once. The throttle
     * only takes effect after markServiceKilledReported has been called.
     */
    fun isServiceKillReportDue(): Boolean {
        val last = prefs.getLong(KEY_LAST_SERVICE_KILLED_REPORTED_AT, 0L)
        return System.currentTimeMillis() - last >= 6 * 60 * 60 * 1000L
    }

    fun markServiceKilledReported() {
        prefs.edit().putLong(KEY_LAST_SERVICE_KILLED_REPORTED_AT, System.currentTimeMillis()).apply()
    }

    fun setActiveGrantExpires(epochMillis: Long) {
        prefs.edit().putLong(KEY_ACTIVE_GRANT_EXPIRES, epochMillis).apply()
    }

    /**
     * Adds the stored server-minus-device offset to the device clock, and before any sync the
     * offset is 0. For example, offset 5,000 with device time 1,000,000 gives 1,005,000.
     */
    fun getServerTimeMillis(): Long {
        val now = System.currentTimeMillis()
        return prefs.getLong(KEY_SERVER_TIME_OFFSET_MS, 0L) + now
    }

    /**
     * Null or blank input, or text that Instant.parse cannot read as an ISO-8601 instant, returns
     * early and leaves all stored values untouched.
     */
    fun syncServerTime(serverNowUtc: String?) {
        if (serverNowUtc.isNullOrBlank()) return
        val serverNowMs = try {
            Instant.parse(serverNowUtc).toEpochMilli()
        } catch (_: Exception) {
            return
        }
        // The offset is positive when the server is ahead: server 1,005,000 against device
        // 1,000,000 stores 5,000. The server instant, the elapsed-realtime reading and the boot
        // count are stored alongside it as anchors.
        val offset = serverNowMs - System.currentTimeMillis()
        prefs.edit().putLong(KEY_SERVER_TIME_OFFSET_MS, offset).apply()
        prefs.edit().putLong(KEY_SERVER_TIME_ANCHOR_MS, serverNowMs).apply()
        prefs.edit().putLong(KEY_SERVER_TIME_ANCHOR_ELAPSED, SystemClock.elapsedRealtime()).apply()
        // Stores -1 when the boot count setting is missing or cannot be read.
        val bootCount = try {
            Settings.Global.getInt(appContext.contentResolver, Settings.Global.BOOT_COUNT, -1)
        } catch (_: Exception) {
            -1
        }
        prefs.edit().putInt(KEY_SERVER_TIME_ANCHOR_BOOT, bootCount).apply()
    }

    /**
     * Returns an empty set when nothing is cached.
     */
    fun getBlockedApps(): Set<String> = prefs.getStringSet(KEY_BLOCKED_APPS_CACHE, emptySet()) ?: emptySet()
    /**
     * True when both the token and the role are non-blank, whatever the role is; isChildDevice
     * additionally requires CHILD_DEVICE.
     */
    fun hasSession(): Boolean = !getAccessToken().isNullOrBlank() && !getUserRole().isNullOrBlank()
}
