/*
 * Serializable result of a remote lock call; the defaults let any JSON key be missing when
 * decoding.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RemoteLockResponse(
    val childId: String? = null,
    val revokedCount: Int? = 0,
    val lockSentAt: String? = null,
    val message: String? = null,
)
