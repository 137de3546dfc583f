package app.child.viewmodel

/**
 * Shown when a subject limit is hit; lists the subjects still available.
 */
data class SubjectLimitExceeded(val message: String, val availableSubjects: List<String>) : ChildUiState()
