package prefs

import android.content.SharedPreferences
import app.storage.SecureStorage

val SecureStorage.preferences: SharedPreferences get() = prefs

/** The child's account on this phone. */
fun SecureStorage.getAccountId(): String? = getChildId()

/** A granted permission opens its setup window, as any permission request does. */
fun SecureStorage.Companion.recordPermissionGrant(store: SecureStorage, permission: String) =
    SecureStorage.savePermissionWindow(store, permission)
