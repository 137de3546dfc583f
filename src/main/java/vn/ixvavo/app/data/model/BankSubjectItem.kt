package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * A subject entry of the content bank.
 *
 * Beyond the basic catalog fields (code, nameVi, icon, counts) it carries
 * optional categorization fields:
 *   - shortName / emoji: short display labels
 *   - sortOrder: ordering value
 *   - parentCode: code of the group the subject belongs to
 *   - recommendedMax: suggested maximum count
 *   - ageBased / ageGroup / vipRequired: gating + display flags
 *
 * These fields are nullable and default to null when missing from the input.
 */
@Serializable
data class BankSubjectItem(
    val code: String,
    val nameVi: String,
    val icon: String? = null,
    val total: Int = 0,
    val easy: Int = 0,
    val medium: Int = 0,
    val hard: Int = 0,
    val shortName: String? = null,
    val emoji: String? = null,
    val sortOrder: Int? = null,
    val parentCode: String? = null,
    val recommendedMax: Int? = null,
    val ageBased: Boolean? = null,
    val ageGroup: String? = null,
    val vipRequired: Boolean? = null,
)
