package app.child.viewmodel

suspend fun ParentViewModel.markNotificationRead(notificationId: String) {
        val r = repository.markNotificationRead(notificationId)
        if (r.isFailure) return
        _policyState.value = _policyState.value.map {
            if (it.id == notificationId) it.copy(isRead = true) else it
        }
        // Clamped at zero so repeated or stale marks never make the counter negative.
        _progressState.value = (_progressState.value - 1).coerceAtLeast(0)
    }
