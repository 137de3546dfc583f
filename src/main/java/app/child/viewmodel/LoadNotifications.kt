/*
 * Replaces the notification list and unread count together on success, and a failure leaves both
 * unchanged.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.loadNotifications(familyId: String) {
    repository.getNotifications(familyId)
        .onSuccess {
            notificationsState.value = it.notifications
            unreadCountState.value = it.unreadCount
        }
}
