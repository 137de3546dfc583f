/*
 * Holds one quiz answer option as text, LaTeX or an image with optional dimensions.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key absent from the input decodes as null.
 */
@Serializable
data class QuizOptionItem(
    val id: String? = null,
    val text: String? = null,
    val latex: String? = null,
    val imageUrl: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null
)
