/*
 * Holds a child's location-enabled setting, with an optional message that decodes as null when
 * absent.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LocationSettingsResponse(
    val childId: String,
    val locationEnabled: Boolean,
    val message: String? = null
)
