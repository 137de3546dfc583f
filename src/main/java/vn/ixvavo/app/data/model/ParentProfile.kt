/*
 * Serializable parent record within a family; only phone may be missing, and it defaults to null.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ParentProfile(
    val id: String,
    val familyId: String,
    val email: String,
    val displayName: String,
    val phone: String? = null,
)
