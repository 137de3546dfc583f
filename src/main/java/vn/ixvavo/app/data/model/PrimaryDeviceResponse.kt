/*
 * Serializable QR result; isPrimary becomes true when absent, and every other field is required.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PrimaryDeviceResponse(
    val qrUrl: String,
    val qrToken: String,
    val isPrimary: Boolean = true,
    val primaryParentDeviceId: String,
    val message: String
)
