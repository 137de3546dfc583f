/*
 * Serializable unlock request body; leaving out constructor arguments gives mode MINUTES for
 * fifteen minutes with no reason.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RemoteUnlockRequest(
    val mode: String = "MINUTES",
    val minutes: Int? = 15,
    val reason: String? = null,
)
