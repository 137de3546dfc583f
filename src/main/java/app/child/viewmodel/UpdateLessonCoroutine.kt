package app.child.viewmodel

/**
 * Updates a lesson through the repository.
 * Reloads the child's lesson progress on success and reports the outcome through the callbacks.
 */
suspend fun ParentControlViewModel.updateLessonCoroutine(
    childId: String,
    subjectCode: String,
    lessonCode: String?,
    mode: String,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
) {
        // No loading or error state is published here, so a failure reaches the caller only
        // through onError.
        repository.updateLessonProgress(
            childId = childId,
            subjectCode = subjectCode,
            lessonCode = lessonCode,
            mode = mode
        ).onSuccess {
            // Settings are reloaded for the child before onSuccess runs.
            refreshLessonProgress(childId)
            onSuccess()
        }.onFailure { e ->
            onError(e.message ?: "Lỗi khi cập nhật bài học")
        }
}
