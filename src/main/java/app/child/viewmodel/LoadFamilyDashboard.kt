/*
 * Reloads the family dashboard and, on success, caches it, starts QR pairing and loads the family.
 */
package app.child.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun ParentControlViewModel.loadFamilyDashboard(familyId: String) {
    // An action's outcome stays shown through the reload that follows it.
    val outcome = familyState.value as? ActionSuccess
    familyState.value = outcome ?: UiState.Loading
    repository.getDashboard(familyId)
        .onSuccess { dashboard ->
            cachedDashboard.value = dashboard
            // An ActionSuccess outcome still wins over DashboardLoaded here, and only the failure
            // branch replaces it.
            familyState.value = outcome ?: DashboardLoaded(dashboard)
            // Pairing is launched separately so loadFamily need not wait for it, and a blank id
            // skips pairing.
            if (familyId.isNotBlank()) viewModelScope.launch { pairParentQr(familyId) }
            loadFamily(familyId)
        }
        .onFailure { familyState.value = Error(it.message ?: "Không tải được bảng điều khiển.") }
}
