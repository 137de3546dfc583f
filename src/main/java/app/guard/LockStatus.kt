package app.guard

import app.data.parse.LockStorage
import app.storage.SecureStorage

object LockStatus {
    fun getLockStatus(storage: LockStorage, serviceActive: Boolean): String {
        // Unchecked cast: throws ClassCastException for any LockStorage that is not a
        // SecureStorage.
        val secureStorage = storage as SecureStorage
        val nowSeconds = secureStorage.getServerTimeMillis()
        // Locking needs both the caller's flag and the stored flag set, and no emergency unlock
        // still running (its end time at or before now).
        if (serviceActive && secureStorage.isServiceActive() && secureStorage.getEmergencyUnlockUntil() <= nowSeconds) {
            val prefs = secureStorage.prefs
            // An active curfew locks even while a grant is live, so it is checked before grants.
            if (prefs.getBoolean("curfew_enabled", false) && PolicyUtils.isInCurfew(prefs.getString("curfew_start", null), prefs.getString("curfew_end", null), nowSeconds)) {
                return "LOCKED"
            }
            // An unexpired grant or an empty block list unlocks. Otherwise the device is locked.
            return if (secureStorage.getActiveGrantExpires() > nowSeconds || secureStorage.getBlockedApps().isEmpty()) "UNLOCKED" else "LOCKED"
        }
        return "UNLOCKED"
    }
}
