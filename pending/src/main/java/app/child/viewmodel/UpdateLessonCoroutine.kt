package app.child.viewmodel

/**
 * Updates a lesson through the repository.
 * Reloads the settings for the lesson id on success and reports the outcome through the callbacks.
 */
suspend fun ParentControlViewModel.updateLessonCoroutine(
    lessonId: String,
    title: String,
    content: String,
    lessonType: String,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
) {
        // No loading or error state is published here, so a failure reaches the caller only
        // through onError.
        repository.updateLessonProgress(
            lessonId = lessonId,
            title = title,
            content = content,
            lessonType = lessonType
        ).onSuccess {
            // Settings are reloaded with the lesson id before onSuccess runs.
            loadChildSettings(lessonId)
            onSuccess()
        }.onFailure { e ->
            onError(e.message ?: "Lỗi khi cập nhật bài học")
        }
}
