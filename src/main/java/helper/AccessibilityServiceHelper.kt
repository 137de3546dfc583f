package helper

import android.content.Context
import app.storage.SecureStorage

/** Records that a permission's settings page is being opened: its setup window starts. */
object AccessibilityServiceHelper {
    fun markPermissionRequested(context: Context, permission: String) =
        SecureStorage.savePermissionWindow(SecureStorage.getInstance(context), permission)
}
