package app.child.viewmodel

/**
 * Sends updated configuration values to the repository, publishing loading,
 * success and error states and reporting the outcome through the callbacks.
 */
suspend fun ParentControlViewModel.saveConfigCoroutine(
    profileId: String,
    minAge: Int?,
    maxAge: Int?,
    isActive: Boolean?,
    isPublic: Boolean?,
    limit: Int?,
    offset: Int?,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit
) {
        // Loading is published before the request, so observers see progress until ActionSuccess
        // or Error replaces it.
        _familyState.value = Loading
        repository.updateSettings(profileId, minAge, maxAge, isActive, isPublic, limit, offset)
            .onSuccess { message ->
                _familyState.value = ActionSuccess(message)
                refreshFamilyId()
                onSuccess(message)
            }
            .onFailure { e ->
                val msg = e.message ?: "Cập nhật cấu hình thất bại."
                // When the exception has no message, the fixed fallback text is both published and
                // passed to onError.
                _familyState.value = Error(msg)
                onError(msg)
            }
}
