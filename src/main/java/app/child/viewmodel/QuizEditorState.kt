package app.child.viewmodel

import vn.ixvavo.app.data.model.LessonProgressResponse
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.QuizOptionsResponse

/**
 * The quiz-set editor of one child: what is loaded for the chosen grade, and the save's outcome.
 * A blank [childId] means no child is open; [gradeLoading] is the grade whose lessons are loading.
 */
data class QuizEditorState(
    val childId: String = "",
    val grade: Int? = null,
    val loading: Boolean = false,
    val gradeLoading: Int? = null,
    val options: QuizOptionsResponse? = null,
    val lessonProgress: LessonProgressResponse? = null,
    val savedConfig: QuizConfigV2? = null,
    val loadError: String? = null,
    val saving: Boolean = false,
    val saveError: String? = null,
    val savedOk: Boolean? = null,
)
