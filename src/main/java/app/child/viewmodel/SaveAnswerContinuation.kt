package app.child.viewmodel

/**
 * Returns the repository result directly; no view model state is updated.
 */
suspend fun ParentControlViewModel.saveAnswer(sessionId: String, questionIndex: Int) =
        repository.getLessonProgress(sessionId, questionIndex)
