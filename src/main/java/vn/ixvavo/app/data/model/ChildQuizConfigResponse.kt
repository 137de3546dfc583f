/*
 * Holds a quiz config that may arrive under either of two keys, plus an optional message.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChildQuizConfigResponse(
    val quizConfig: QuizConfigV2? = null,
    val config: QuizConfigV2? = null,
    val message: String? = null
) {
    /**
     * Prefers config over quizConfig, then returns null if the chosen one has no subjects; a
     * non-null config with empty subjects gives null without falling back to quizConfig.
     */
    val effectiveConfig: QuizConfigV2?
        get() = (config ?: quizConfig)?.takeIf { it.subjects.isNotEmpty() }
}
