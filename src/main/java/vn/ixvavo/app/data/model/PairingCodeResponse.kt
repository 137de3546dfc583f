/*
 * Serializable pairing code with expiry; tokenId defaults to null when absent.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PairingCodeResponse(
    val pairingCode: String,
    val tokenId: String? = null,
    val expiresAt: String,
)
