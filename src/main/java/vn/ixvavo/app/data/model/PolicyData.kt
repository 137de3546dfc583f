/*
 * Holds one child's policy, serialized by kotlinx.serialization with snake_case keys for the
 * multi-word fields.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only childId has no default, so decoding input without child_id fails.
 */
@Serializable
data class PolicyData(
    val id: String? = null,
    @SerialName("child_id") val childId: String,
    val version: Int = 1,
    @SerialName("blocked_apps") val blockedApps: List<String> = emptyList(),
    val allowlist: List<String> = emptyList(),
    @SerialName("curfew_start") val curfewStart: String? = null,
    @SerialName("curfew_end") val curfewEnd: String? = null,
    @SerialName("curfew_enabled") val curfewEnabled: Boolean = false
)
