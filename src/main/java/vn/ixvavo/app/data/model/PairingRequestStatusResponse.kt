/*
 * Serializable reply describing a pairing request's status; every field except status is optional
 * and decodes as null when missing.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PairingRequestStatusResponse(
    val status: String,
    val deviceToken: String? = null,
    val deviceId: String? = null,
    val childId: String? = null,
    val familyId: String? = null,
    val protectionStatus: String? = null,
)
