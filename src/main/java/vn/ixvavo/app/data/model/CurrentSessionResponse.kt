/*
 * Wraps at most one session; a missing session key decodes as null.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrentSessionResponse(
    val session: CurrentSessionDetail? = null,
)
