/*
 * Loads a child's journey, optionally for one date, setting a loading flag around the call and
 * storing either the journey or an error message.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.loadChildJourney(childId: String, date: String?) {
    journeyLoadingState.value = true
    journeyErrorState.value = null
    repository.getJourney(childId, date)
        .onSuccess { journeyState.value = it }
        .onFailure { journeyErrorState.value = it.message ?: "Không thể tải hành trình của con." }
    journeyLoadingState.value = false
}
