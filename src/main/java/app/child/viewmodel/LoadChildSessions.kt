/*
 * Stores up to 20 protection events under the child's key in a fresh copy of the map.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.loadChildSessions(childId: String) {
    repository.getProtectionEvents(childId, limit = 20)
        .onSuccess { events -> protectionEventsState.value = protectionEventsState.value.toMutableMap().apply { put(childId, events) } }
}
