/*
 * Decoded reply giving a device id and protection status, both required in the input, plus an
 * optional message.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SelfUnpairResponse(
    val deviceId: String,
    val protectionStatus: String,
    val message: String? = null,
)
