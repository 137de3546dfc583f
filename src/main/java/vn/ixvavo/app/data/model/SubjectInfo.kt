/*
 * Serializable per-subject record with daily quota counters; every field except name has a
 * default.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SubjectInfo(
    val id: String? = null,
    val code: String? = null,
    val name: String,
    val icon: String? = null,
    val dailyLimit: Int = 10,
    val todayCompleted: Int = 0,
    val answeredToday: Int = 0,
    val remainingToday: Int = 10,
    val available: Boolean = true
) {
    /**
     * Uses code, else id, else "math" when both are null.
     */
    val subjectCode: String
        get() = code ?: id ?: "math"
}
