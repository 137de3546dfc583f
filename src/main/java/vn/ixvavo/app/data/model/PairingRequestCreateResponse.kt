/*
 * Serializable result of creating a pairing request; all three string fields are required, with no
 * defaults.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PairingRequestCreateResponse(
    val requestId: String,
    val pollSecret: String,
    val expiresAt: String
)
