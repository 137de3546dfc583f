package app.child.viewmodel

/**
 * Returns the repository result for this session and question index unchanged.
 */
suspend fun ParentControlViewModel.saveProgress(sessionId: String, questionIndex: Int) =
        repository.getQuizOptions(sessionId, questionIndex)
