/*
 * Holds daily quiz counts for serialization; every field has a default, so absent keys decode to
 * zero or null.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DailyQuizProgress(
    val total: Int = 0,
    val done: Int = 0,
    val remaining: Int? = null,
    val sessionQuestions: Int? = null,
    val sessionSize: Int? = null,
    val sessionIndex: Int? = null,
    val sessionsPlanned: Int? = null,
)
