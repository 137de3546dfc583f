/*
 * Per-app usage entry serialized with kotlinx.serialization under camelCase keys matching property
 * names.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only packageName is required; missing counts decode as zero, flags as false, appName as null.
 */
@Serializable
data class UsageStatItem(
    @SerialName("packageName") val packageName: String,
    @SerialName("appName") val appName: String? = null,
    @SerialName("usageSeconds") val usageSeconds: Int = 0,
    @SerialName("usageMinutes") val usageMinutes: Int = 0,
    @SerialName("launchCount") val launchCount: Int = 0,
    @SerialName("isBlocked") val isBlocked: Boolean = false,
    @SerialName("isLearningApp") val isLearningApp: Boolean = false
)
