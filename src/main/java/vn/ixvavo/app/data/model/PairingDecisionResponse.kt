/*
 * Serializable pairing decision result; deviceId and message default to null when absent.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PairingDecisionResponse(
    val status: String,
    val deviceId: String? = null,
    val message: String? = null
)
