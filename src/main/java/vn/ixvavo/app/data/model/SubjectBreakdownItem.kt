package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Per-subject breakdown row.
 *
 * @property code - subject code.
 * @property nameVi - Vietnamese display name.
 * @property firstAttemptCorrect - first-attempt correct count for this subject.
 * @property total - total question count for this subject.
 */
@Serializable
data class SubjectBreakdownItem(
    val code: String,
    val nameVi: String,
    val shortName: String? = null,
    val firstAttemptCorrect: Int = 0,
    val total: Int = 0,
)
