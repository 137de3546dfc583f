package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * The parent QR that a child phone scans; isPrimary tells whether this parent phone is the
 * family's primary device.
 */
@Serializable
data class ParentQrResponse(
    val qrUrl: String,
    val qrToken: String,
    val success: Boolean = true,
    val isPrimary: Boolean = false,
    val primaryParentDeviceId: String? = null,
    val message: String? = null,
)
