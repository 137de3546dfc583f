/*
 * Carries one subject's first-attempt correct count, total and accuracy rate; absent numbers
 * decode to zero, absent shortName to null.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SubjectStatItem(
    val code: String,
    val nameVi: String,
    val shortName: String? = null,
    val firstAttemptCorrect: Int = 0,
    val total: Int = 0,
    val accuracyRate: Double = 0.0,
)
