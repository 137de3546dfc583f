/*
 * Fetches a child's location, clearing the previous error first and lowering the loading flag once
 * the result is stored.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.loadChildLocation(childId: String) {
    locationLoadingState.value = true
    locationErrorState.value = null
    repository.getLocation(childId)
        .onSuccess { childLocationState.value = it }
        .onFailure { locationErrorState.value = it.message ?: "Không thể tải vị trí của con." }
    locationLoadingState.value = false
}
