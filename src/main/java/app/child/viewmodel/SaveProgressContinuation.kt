package app.child.viewmodel

/**
 * Returns the repository result for this child id and grade unchanged.
 */
suspend fun ParentControlViewModel.fetchQuizOptions(childId: String, grade: Int) =
        repository.getQuizOptions(childId, grade)
