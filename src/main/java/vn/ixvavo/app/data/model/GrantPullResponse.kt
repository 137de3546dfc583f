/*
 * Serializable grant-pull reply; every field has a default, so any key absent from the payload
 * decodes as null or false.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GrantPullResponse(
    val grant: Grant? = null,
    val quota: QuotaModel? = null,
    val needsRescan: Boolean = false,
    val serverTime: String? = null,
    val serviceActive: Boolean? = null,
    val access: AccessInfo? = null,
)
