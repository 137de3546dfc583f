/*
 * Marks a family's notifications read on the server, then flags each local item read and zeroes
 * the unread count; a failure changes nothing.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.markAllNotificationsRead(familyId: String) {
        val result = repository.markAllNotificationsRead(familyId)
        if (result.isFailure) return
        notificationsState.value = notificationsState.value.map { it.copy(isRead = true) }
        unreadCountState.value = 0
    }
