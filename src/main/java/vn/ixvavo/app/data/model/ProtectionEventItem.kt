/*
 * Holds one protection event decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * Kotlin properties.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * childId, familyId and detailJson default to null, so JSON lacking them still decodes; detailJson
 * stays an untyped JsonElement tree.
 */
@Serializable
data class ProtectionEventItem(
    val id: String,
    @SerialName("device_id") val deviceId: String,
    @SerialName("child_id") val childId: String? = null,
    @SerialName("family_id") val familyId: String? = null,
    val type: String,
    @SerialName("detail_json") val detailJson: JsonElement? = null,
    @SerialName("created_at") val createdAt: String
)
