/*
 * Carries a PIN check's validity and message; grant defaults to null when absent.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPinResponse(
    val valid: Boolean,
    val message: String,
    val grant: EmergencyGrantInfo? = null,
)
