package app.child.viewmodel

suspend fun ParentControlViewModel.markAllNotificationsRead(familyId: String) {
        val r = repository.markAllNotificationsRead(familyId)
        // On failure, local read flags and the counter stay unchanged.
        if (r.isFailure) return
        notificationsState.value = notificationsState.value.map { it.copy(isRead = true) }
        unreadCountState.value = 0
    }
