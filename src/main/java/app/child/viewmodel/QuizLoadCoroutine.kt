package app.child.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads the saved quiz config for [childId], then its quiz options and lesson progress
 * in parallel on [scope], and publishes them to the quiz editor state.
 */
suspend fun app.child.viewmodel.ParentControlViewModel.quizLoadCoroutine(scope: CoroutineScope, childId: String, grade: Int) {
    val configRes = repository.getQuizConfig(childId)
    val savedConfig = configRes.getOrNull()?.effectiveConfig
    // A grade stored in the saved config overrides the requested grade, so options and progress
    // are loaded for the saved grade.
    val resolvedGrade = savedConfig?.grade ?: grade
    // Both requests start before either is awaited, so they run in parallel.
    val optionsDeferred = scope.async { repository.getQuizOptions(childId, resolvedGrade) }
    val progressDeferred = scope.async { repository.getLessonProgress(childId, resolvedGrade) }
    val optionsResult = optionsDeferred.await()
    val progressResult = progressDeferred.await()
    val options = optionsResult.getOrNull()
    val progress = progressResult.getOrNull()
    // Only an options failure sets loadError; a progress failure just leaves lessonProgress null.
    val optionsError = optionsResult.exceptionOrNull()?.let { it.message ?: "Không tải được danh sách môn." }
    // If the editor switched to a different child while loading, drop this result.
    if (quizEditorState.value.childId != childId) return
    quizEditorState.value = quizEditorState.value.copy(
        loading = false,
        grade = resolvedGrade,
        savedConfig = savedConfig,
        options = options,
        lessonProgress = progress,
        loadError = optionsError,
    )
}
