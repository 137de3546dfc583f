package app.child.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun ParentControlViewModel.loadFamilyDashboard(familyId: String) {
    _familyState.value = LoadingState
    repository.getDashboard(familyId)
        .onSuccess { dashboard ->
            _familyIdState.value = dashboard
            _familyState.value = DashboardLoaded(dashboard)
            // Pairing runs in its own coroutine, so loadFamily starts without waiting for it;
            // blank ids skip pairing.
            if (familyId.isNotBlank()) viewModelScope.launch { pairParentQr(familyId) }
            loadFamily(familyId)
        }
        .onFailure { _familyState.value = ErrorEvent(it.message ?: "Không tải được bảng điều khiển.") }
}
