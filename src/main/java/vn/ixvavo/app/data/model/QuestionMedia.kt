/*
 * Describes one media item for a question, decoded from JSON.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * A missing key takes its default: role figure, 720 by 480, empty url and alt.
 */
@Serializable
data class QuestionMedia(
    val role: String = "figure",
    val url: String = "",
    val width: Int = 720,
    val height: Int = 480,
    val alt: String = ""
)
