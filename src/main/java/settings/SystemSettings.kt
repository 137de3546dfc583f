package settings

import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.storage.SecureStorage

/** Opens a system settings page after opening its setup window, so the guard lets it through. */
object SystemSettings {
    fun open(context: Context, permission: String) {
        SecureStorage.savePermissionWindow(SecureStorage.getInstance(context), permission)
        context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
