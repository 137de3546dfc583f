package app.child.viewmodel

suspend fun ParentControlViewModel.loadChildReport(childId: String) {
    // Cleared before fetching, so a failure leaves it null instead of showing an older report.
    _linkErrorState.value = null
    repository.getChildReport(childId)
        .onSuccess { _linkErrorState.value = it }
}
