package helpers

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.oem.OemBrand
import app.oem.oemBrand
import app.storage.SecureStorage

/** What the permission buttons do before a system settings page opens. */
object PermissionSettings {
    /** Opens the 2-minute setup window for [permission], so the guard lets its settings page open. */
    fun markPermissionRequested(context: Context, permission: String) =
        SecureStorage.savePermissionWindow(SecureStorage.getInstance(context), permission)

    fun openBatterySettings(context: Context) =
        context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    fun detectOem(): OemBrand = oemBrand(Build.MANUFACTURER)
}
