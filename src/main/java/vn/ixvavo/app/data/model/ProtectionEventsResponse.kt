/*
 * Wraps a response's protection events; a missing events key decodes to an empty list.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProtectionEventsResponse(
    val events: List<ProtectionEventItem> = emptyList()
)
