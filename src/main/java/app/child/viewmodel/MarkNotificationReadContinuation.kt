package app.child.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ParentControlViewModel.markNotificationRead(notificationId: String) {
    viewModelScope.launch {
        val result = repository.markNotificationRead(notificationId)
        if (result.isFailure) return@launch
        val wasUnread = notificationsState.value.any { it.id == notificationId && !it.isRead }
        notificationsState.value = notificationsState.value.map {
            if (it.id == notificationId) it.copy(isRead = true) else it
        }
        // Only a mark that read an unread one counts down; clamped at zero all the same.
        if (wasUnread) unreadCountState.value = (unreadCountState.value - 1).coerceAtLeast(0)
    }
}
