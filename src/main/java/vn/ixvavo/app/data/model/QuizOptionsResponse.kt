/*
 * Holds the quiz options payload decoded with kotlinx.serialization: grade choices, limits,
 * presets, subject bank and catalog, lesson progress and the current quiz configuration.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a key missing from the JSON takes that value. A missing grades
 * key gives 1 through 12, and a missing targetCountOptions key gives 1 through 10. Presets stays
 * raw JSON for callers to read.
 */
@Serializable
data class QuizOptionsResponse(
    val grade: Int? = null,
    val defaults: QuizDefaults? = null,
    val limits: QuizLimits? = null,
    
    @SerialName("grades")
    val grades: List<Int> = (1..12).toList(), // Default to standard grades if missing
    
    @SerialName("targetCountOptions")
    val targetCountOptions: List<Int> = (1..10).toList(), // Default to standard options
    
    // Accepts any JSON shape for "presets".
    val presets: JsonElement? = null,
    @SerialName("presetsV2")
    val presetsV2: List<QuizPresetV2> = emptyList(),
    val bank: List<BankSubjectItem> = emptyList(),
    val recommendedMaxPerSubject: Int = 10,
    val availableSubjects: List<SubjectInfo> = emptyList(),
    val currentConfig: QuizConfigV2? = null,
    val currentConfigV2: QuizConfigV2? = null,
    @SerialName("subjectCatalog")
    val subjectCatalog: List<SubjectCatalogItem> = emptyList(),
    @SerialName("lessonProgress")
    val lessonProgress: List<LessonProgressBrief> = emptyList()
)
