package app.child.viewmodel

class DeviceStatusReporter(
    private val viewModel: ChildViewModel,
    private val childId: String,
    private val enabled: Boolean,
    private val permissionStates: Map<String, Boolean>,
    private val packageName: String,
    private val appVersion: String,
    private val usageAccessGranted: Boolean,
    private val accessibilityEnabled: Boolean,
    private val overlayGranted: Boolean,
    private val reportNote: String?,
    private val lockStatus: String,
    private val locationPermission: String,
    private val locationServiceRunning: Boolean,
    private val deviceAdminActive: Boolean,
    private val batteryWhitelisted: Boolean,
    private val lastServiceHeartbeat: String?,
) {
    suspend fun run() {
        // Blocked-app count is read from local storage each time a report is sent.
        val blockedCount = viewModel.storage.getBlockedApps().size
        val manufacturer = android.os.Build.MANUFACTURER
        // Counts as granted only when the "accessibility" entry is true and the accessibility
        // service is enabled; a missing key counts as false.
        val notifListenerGranted = permissionStates["accessibility"] == true && accessibilityEnabled
        // A failed report goes to handleSetupError and is not thrown from run().
        viewModel.repository.reportDeviceStatus(
            childId = childId,
            enabled = enabled,
            permissionStates = permissionStates,
            blockedAppCount = blockedCount,
            packageName = packageName,
            appVersion = appVersion,
            usageAccessGranted = usageAccessGranted,
            accessibilityEnabled = accessibilityEnabled,
            overlayGranted = overlayGranted,
            deviceManufacturer = manufacturer,
            setupStatusNote = reportNote,
            notificationListenerEnabled = notifListenerGranted,
            lockStatus = lockStatus,
            locationPermission = locationPermission,
            locationServiceRunning = locationServiceRunning,
            deviceAdminActive = deviceAdminActive,
            batteryOptIgnored = batteryWhitelisted,
            serviceAliveAt = lastServiceHeartbeat,
        ).onFailure { e ->
            viewModel.handleSetupError("Không thể gửi báo cáo trạng thái quyền.", e)
        }
    }
}
