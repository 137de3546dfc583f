package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

// ── iOS device selection ──

@Serializable
data class IosDeviceSelectionInfo(
    val id: String? = null,
    val deviceId: String? = null,
    val deviceName: String? = null,
    val platform: String? = "ios",
    val selectedAppsCount: Int = 0,
    val selectedCategoriesCount: Int = 0,
    val selectedWebDomainsCount: Int = 0,
    val protectionStatus: String? = null,
    val lastSeenAt: String? = null,
)
