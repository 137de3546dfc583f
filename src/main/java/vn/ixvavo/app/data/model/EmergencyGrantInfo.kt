/*
 * Describes an emergency grant by id and expiry, and either field may be null or absent.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EmergencyGrantInfo(
    val id: String? = null,
    val expiresAt: String? = null
)
