package app.child.viewmodel

suspend fun ParentControlViewModel.loadChildLocation(childId: String) {
    _updatingWeekDays.value = true
    // Reset first so an earlier failure's message does not outlive a later success.
    _weeklyErrorState.value = null
    repository.getLocation(childId)
        .onSuccess { selectedChildState.value = it }
        .onFailure { _weeklyErrorState.value = it.message ?: "Không thể tải vị trí của con." }
    _updatingWeekDays.value = false
}
