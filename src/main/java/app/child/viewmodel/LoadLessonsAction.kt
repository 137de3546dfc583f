/*
 * Fetches quiz options and lesson progress for one child and grade in parallel, then merges both
 * into the quiz editor state, but only if the editor still points at the same child and grade.
 */
package app.child.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadLessonsAction(
    private val viewModel: ParentControlViewModel,
    private val childId: String,
    private val grade: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both requests start before either is awaited, so they run concurrently in the given
        // scope.
        val optionsDeferred = scope.async { viewModel.repository.getQuizOptions(childId, grade) }
        val progressDeferred = scope.async { viewModel.repository.getLessonProgress(childId, grade) }
        val optionsResult = optionsDeferred.await()
        val progressResult = progressDeferred.await()
        val editor = viewModel.quizEditorState
        val current = editor.value
        // Drop the results if the editor has moved on to another child or grade
        if (current.childId != childId || current.grade != grade) {
            return
        }
        // If the options fail, the old options are kept and loadError is set; if the progress
        // fails, it just becomes null.
        editor.value =
            current.copy(
                loadingGrade = null,
                options = optionsResult.getOrNull() ?: current.options,
                lessonProgress = progressResult.getOrNull(),
                loadError =
                    optionsResult.exceptionOrNull()?.let {
                        it.message ?: "Không tải được danh sách môn của lớp $grade."
                    },
            )
    }
}
