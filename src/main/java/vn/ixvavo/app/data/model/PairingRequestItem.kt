package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/** A child phone's request to pair with the family; existingDeviceId is set when it was paired before. */
@Serializable
data class PairingRequestItem(
    val id: String,
    val deviceName: String,
    val platform: String,
    val osVersion: String? = null,
    val existingDeviceId: String? = null,
    val status: String? = null,
    val expiresAt: String? = null,
)
