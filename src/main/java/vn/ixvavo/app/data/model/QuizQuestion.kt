package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * A quiz question. Options can be string lists or object lists.
 */
@Serializable
data class QuizQuestion(
    val id: String,
    val index: Int? = null,
    val topic: String? = null,
    val questionType: String = "SINGLE_CHOICE",
    val body: String,
    val bodyRich: String? = null,
    val requiresMedia: Boolean = false,
    val media: List<QuestionMedia> = emptyList(),
    /**
     * Raw options list. Can be:
     * - List of strings                                 → use getOptionStrings() helper
     * - List of objects carrying a "text" or "id" field
     */
    val options: List<JsonElement> = emptyList(),
    val wordBank: List<String> = emptyList(),
    val reorderItems: List<String> = emptyList(),
    val matchingLeftItems: List<String> = emptyList(),
    val matchingRightItems: List<String> = emptyList(),
    val audioText: String? = null,
    val assetUrl: String? = null,
    val assetRefs: List<JsonElement> = emptyList(),
    val formulaLatex: String? = null,
    val difficulty: String = "MEDIUM",
    val subjectCode: String? = null,
    val subjectName: String? = null,
    val subject: String? = null,
    val shortName: String? = null,
    val emoji: String? = null,
    val icon: String? = null
) {
    /**
     * Returns options as plain strings.
     * Handles both list-of-strings and list-of-objects formats, then falls back
     * to the word bank, the reorder items or the true/false pair.
     */
    fun getOptionStrings(): List<String> {
        if (options.isNotEmpty()) {
            // Each entry yields one string, so the result keeps the order and size of options.
            // Objects use "text", then "id", else their raw JSON; arrays also fall back to raw
            // JSON. A "text" or "id" value that is an object or array throws rather than falling
            // through.
            return options.map { element ->
                when (element) {
                    is JsonPrimitive -> element.content
                    is JsonObject -> element["text"]?.jsonPrimitive?.contentOrNull
                        ?: element["id"]?.jsonPrimitive?.contentOrNull
                        ?: element.toString()
                    else -> element.toString()
                }
            }
        }
        // These fallbacks run only when options is empty, in this order: word bank, reorder items,
        // true/false pair.
        if (wordBank.isNotEmpty()) return wordBank
        if (reorderItems.isNotEmpty()) return reorderItems
        // The type match ignores case.
        if (questionType.equals("TRUE_FALSE", ignoreCase = true)) return listOf("Đúng", "Sai")
        return emptyList()
    }
}
