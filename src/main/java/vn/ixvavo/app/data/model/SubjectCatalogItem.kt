package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Item trong subject catalog. `shortName` nullable.
 */
@Serializable
data class SubjectCatalogItem(
    val code: String,
    val nameVi: String,
    val shortName: String? = null,
    val emoji: String? = null,
    val icon: String? = null,
    val parentCode: String? = null,
    val sortOrder: Int? = null,
)
