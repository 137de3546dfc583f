package app.guard

/**
 * What a settings screen that names this app would let the child do; [permission] is the setup
 * window (SecureStorage.savePermissionWindow) under which the app itself opened that screen.
 */
enum class TamperAction(val permission: String? = null) {
    NONE,
    UNINSTALL,
    APP_INFO,
    ACCESSIBILITY("accessibility"),
    DEVICE_ADMIN("deviceAdmin"),
    BACKGROUND("batteryOptimization")
}
