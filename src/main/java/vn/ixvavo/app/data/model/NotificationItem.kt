/*
 * Holds one notification decoded by kotlinx.serialization from snake_case JSON keys. Only id,
 * title and body are required, and metadata stays an untyped JsonElement.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * When is_read is missing, isRead decodes as false.
 */
@Serializable
data class NotificationItem(
    val id: String,
    @SerialName("family_id") val familyId: String? = null,
    @SerialName("child_id") val childId: String? = null,
    @SerialName("device_id") val deviceId: String? = null,
    val type: String? = null,
    val title: String,
    val body: String,
    @SerialName("is_read") val isRead: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
    val metadata: JsonElement? = null
)
