/*
 * Serializable daily quiz summary holding totals and per-subject counts, plus a derived one-line
 * subject label.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/** Tóm tắt ngày học. */
@Serializable
data class ChildDailyQuizSummary(
    val configured: Boolean? = null,
    val dailyTotal: Int = 0,
    val sessionSize: Int? = null,
    val done: Int = 0,
    val subjects: List<Subject> = emptyList()
) {
    @Serializable
    data class Subject(
        val code: String,
        val count: Int = 0,
        val shortName: String? = null
    )

    /**
     * Lists at most three subjects, each using shortName or else code, so five subjects give "A 2,
     * B 1, C 3 +2 môn".
     */
    val subjectsText: String get() = subjects
        .take(3)
        .joinToString(", ") { "${it.shortName ?: it.code} ${it.count}" }
        .let { base -> if (subjects.size > 3) "$base +${subjects.size - 3} môn" else base }
}
