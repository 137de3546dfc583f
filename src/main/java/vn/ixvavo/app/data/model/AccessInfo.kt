/*
 * Serializable access status in which every field may be absent and defaults to null.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AccessInfo(
    val state: String? = null,
    val trialEndsAt: String? = null,
    val vipValidUntil: String? = null,
    val daysLeft: Int? = null,
)
