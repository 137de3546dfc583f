/*
 * Telemetry map-loads reply; missing fields default to success and zero recorded.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryMapLoadsResponse(
    val success: Boolean = true,
    val recorded: Int = 0
)
