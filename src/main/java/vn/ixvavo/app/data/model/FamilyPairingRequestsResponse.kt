/*
 * Carries pairing requests and child profiles; an absent list decodes as empty.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FamilyPairingRequestsResponse(
    val requests: List<PairingRequestItem> = emptyList(),
    val children: List<ChildProfile> = emptyList(),
)
