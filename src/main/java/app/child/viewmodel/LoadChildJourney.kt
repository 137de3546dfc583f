package app.child.viewmodel

suspend fun ParentControlViewModel.loadChildJourney(childId: String, date: String?) {
    _deletingTargetId.value = true
    // Clears any earlier error first, so a successful load leaves no stale message.
    _quickCreatingState.value = null
    repository.getJourney(childId, date)
        .onSuccess { _pendingFamilyIdState.value = it }
        .onFailure { _quickCreatingState.value = it.message ?: "Không thể tải hành trình của con." }
    _deletingTargetId.value = false
}
