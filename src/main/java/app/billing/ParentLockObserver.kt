/*
 * Re-locks the parent UI after the app returns from the background: onStop records when a parent
 * session with the lock enabled left the foreground, and onStart compares that time with the
 * configured timeout to set the lock active.
 */
package app.billing

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import vn.ixvavo.app.MainActivity

class ParentLockObserver(
    private val activity: MainActivity
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        val storage = activity.storage
        if (!storage.hasSession() || storage.getUserRole() != "PARENT") return
        
        val enabled = storage.prefs.getBoolean("parent_lock_enabled", true)
        if (!enabled) return
        
        // A stored 0 means no background time was ever saved, which locks at once.
        val backgroundTime = storage.prefs.getLong("last_parent_background_time", 0L)
        val timeoutMin = storage.prefs.getInt("parent_lock_timeout_minutes", 5)
        // With the default 5 minutes this is 300000 ms; the Long literal makes the product a Long.
        val timeoutMs = timeoutMin * 60 * 1000L
        val now = System.currentTimeMillis()
        
        // Lock again once the app stayed in the background for the configured timeout
        if (backgroundTime == 0L || now - backgroundTime >= timeoutMs) {
            val parentViewModel = activity.parentViewModel
            // The view model's own lock setting must be on as well.
            if (parentViewModel.parentLockEnabledState.value) {
                parentViewModel.parentLockActiveState.value = true
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        val storage = activity.storage
        if (storage.hasSession() && storage.getUserRole() == "PARENT") {
            val enabled = storage.prefs.getBoolean("parent_lock_enabled", true)
            if (enabled) {
                storage.prefs.edit().putLong("last_parent_background_time", System.currentTimeMillis()).apply()
            }
        }
    }
}
