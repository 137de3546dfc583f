/*
 * Describes one installed application as a kotlinx.serialization record whose snake_case JSON keys
 * map onto camelCase properties.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only packageName and appName must appear in the JSON; a missing key takes the default shown, so
 * versionName becomes "1.0" and both timestamps stay null.
 */
@Serializable
data class InstalledAppItem(
    @SerialName("package_name") val packageName: String,
    @SerialName("app_name") val appName: String,
    @SerialName("version_name") val versionName: String? = "1.0",
    @SerialName("is_system_app") val isSystemApp: Boolean = false,
    @SerialName("is_newly_installed") val isNewlyInstalled: Boolean? = false,
    @SerialName("installed_at") val installedAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null
)
