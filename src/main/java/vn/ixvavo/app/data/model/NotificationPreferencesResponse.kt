/*
 * Wraps the preference flags in one required preferences field for serialization.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferencesResponse(
    val preferences: NotificationPreferences,
)
