package app.child.viewmodel

/**
 * Sends updated configuration values to the repository, publishing loading,
 * success and error states and reporting the outcome through the callbacks.
 */
suspend fun ParentControlViewModel.saveConfigCoroutine(
    childId: String,
    maxRewardsPerDay: Int?,
    rewardMinutesPreset: Int?,
    weekdayMinutes: Int?,
    weekendMinutes: Int?,
    autoApprove: Boolean?,
    autoLockNewApps: Boolean?,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit
) {
        // Loading is published before the request, so observers see progress until ActionSuccess
        // or Error replaces it.
        familyState.value = UiState.Loading
        repository.updateSettings(childId, maxRewardsPerDay, rewardMinutesPreset, weekdayMinutes, weekendMinutes, autoApprove, autoLockNewApps)
            .onSuccess { message ->
                familyState.value = ActionSuccess(message)
                reloadDashboard()
                onSuccess(message)
            }
            .onFailure { e ->
                val msg = e.message ?: "Cập nhật cấu hình thất bại."
                // When the exception has no message, the fixed fallback text is both published and
                // passed to onError.
                familyState.value = Error(msg)
                onError(msg)
            }
}
