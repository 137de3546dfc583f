package app.receiver

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import vn.ixvavo.app.receiver.IxvaVoDeviceAdminReceiver

/**
 * 🔐 Utility for checking DevicePolicyManager admin state + removing admin.
 */
object DeviceAdminHelper {

    /** Returns the ComponentName for IxvaVoDeviceAdminReceiver. */
    fun getAdminComponent(context: Context): ComponentName {
        // Falls back to the application context's package, then to the fixed package name.
        var packageName = "vn.ixvavo.app"
        // Any Throwable is swallowed, leaving the fixed package name in place.
        try {
            val ownPackage = context.packageName
            // A blank package name is treated the same as a missing one.
            if (ownPackage != null && !ownPackage.isBlank()) {
                packageName = ownPackage
            } else {
                context.applicationContext?.packageName?.let { packageName = it }
            }
        } catch (e: Throwable) {
        }
        // The receiver class name is fixed; only the package part varies.
        return ComponentName(packageName, IxvaVoDeviceAdminReceiver::class.java.name)
    }

    /** Checks whether the app's device admin receiver is currently active. */
    fun isAdminActive(context: Context): Boolean =
        runCatching { 
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
            // A missing service or any exception yields false rather than throwing.
            dpm?.isAdminActive(getAdminComponent(context)) ?: false
        }.getOrDefault(false)

    /** Removes the app's active admin privileges and logs the result safely. */
    fun removeAdmin(context: Context) {
        runCatching {
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
            // A null service makes this a no-op that still reaches onSuccess.
            dpm?.removeActiveAdmin(getAdminComponent(context))
        }.onFailure { 
            // Logging is wrapped too, so nothing escapes this method.
            runCatching { Log.w("IxvaVoDeviceAdmin", "Failed to remove active admin: ${it.message}") }
        }.onSuccess {
            runCatching { Log.i("IxvaVoDeviceAdmin", "🔓 Device admin privileges successfully removed.") }
        }
    }
}
