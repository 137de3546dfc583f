package app.child.viewmodel

/**
 * Returns the repository result directly; no view model state is updated.
 */
suspend fun ParentViewModel.saveAnswer(sessionId: String, questionIndex: Int) =
        repository.getLessonProgress(sessionId, questionIndex)
