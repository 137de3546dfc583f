/*
 * Holds a family record where only id is required and planId is read from the JSON key plan_id.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FamilyInfo(
    val id: String,
    val name: String? = null,
    @SerialName("plan_id") val planId: String? = null
)
