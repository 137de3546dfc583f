package app.child.viewmodel

suspend fun ParentControlViewModel.loadNotifications(childId: String) {
    repository.getNotifications(childId)
        .onSuccess {
            // List and unread count come from the same response, so they update together.
            notificationsState.value = it.notifications
            unreadCountState.value = it.unreadCount
        }
}
