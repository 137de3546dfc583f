package app.child.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ParentControlViewModel.markNotificationRead(notificationId: String) {
    viewModelScope.launch {
        val r = repository.markNotificationRead(notificationId)
        if (r.isFailure) return@launch
        _policyState.value = _policyState.value.map {
            if (it.id == notificationId) it.copy(isRead = true) else it
        }
        // Clamped at zero so repeated or stale marks never make the counter negative.
        _progressState.value = (_progressState.value - 1).coerceAtLeast(0)
    }
}
