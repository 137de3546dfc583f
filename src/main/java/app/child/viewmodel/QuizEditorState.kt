package app.child.viewmodel

import vn.ixvavo.app.data.model.LessonProgressResponse
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.QuizOptionsResponse

/**
 * The quiz-set editor of one child: what is loaded for the chosen grade, and the save's outcome.
 * A blank [childId] means no child is open; [loadingGrade] is the grade whose lessons are loading.
 */
class QuizEditorState(
    val childId: String = "",
    val grade: Int? = null,
    val loading: Boolean = false,
    val loadingGrade: Int? = null,
    val options: QuizOptionsResponse? = null,
    val lessonProgress: LessonProgressResponse? = null,
    val savedConfig: QuizConfigV2? = null,
    val loadError: String? = null,
    val saving: Boolean = false,
    val saveError: String? = null,
    val savedOk: Boolean? = null,
) {
    /** The grade load is written as the grade and read as a flag. */
    val gradeLoading: Boolean get() = loadingGrade != null

    /** [loadingGrade] is the grade whose lessons start loading, or null; a null [saving] is not saving. */
    fun copy(
        childId: String = this.childId,
        grade: Int? = this.grade,
        loading: Boolean = this.loading,
        loadingGrade: Int? = this.loadingGrade,
        options: QuizOptionsResponse? = this.options,
        lessonProgress: LessonProgressResponse? = this.lessonProgress,
        savedConfig: QuizConfigV2? = this.savedConfig,
        loadError: String? = this.loadError,
        saving: Boolean? = this.saving,
        saveError: String? = this.saveError,
        savedOk: Boolean? = this.savedOk,
    ) = QuizEditorState(childId, grade, loading, loadingGrade, options, lessonProgress, savedConfig, loadError, saving ?: false, saveError, savedOk)
}
