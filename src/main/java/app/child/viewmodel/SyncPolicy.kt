package app.child.viewmodel

import android.app.Application
import vn.ixvavo.app.service.LocationTrackingService

class SyncPolicy(
    private val viewModel: ChildViewModel,
    private val childId: String
) {
    suspend fun run() {
        viewModel.repository.getPolicy(childId).onSuccess { response ->
            viewModel.needsRescanFlow.value = response.needsRescan
            // An absent value leaves the stored one as it is.
            response.serviceActive?.let(viewModel.storage::setServiceActive)
            // The same cached device id goes to applyPolicy and fetchChildProfile. Null becomes an
            // empty string for the profile fetch.
            val cachedDeviceId = viewModel.storage.getDeviceId()
            viewModel.policyEnforcer.applyPolicy(
                policy = response.policy,
                currentChildId = childId,
                currentDeviceId = cachedDeviceId
            )
            viewModel.fetchChildProfile(childId, cachedDeviceId.orEmpty())

            // Apply granular location enabled from backend
            val locEnabled = response.locationEnabled
            viewModel.locationEnabledFlow.value = locEnabled
            
            // Toggle the location tracking service
            try {
                // The flow value is already set. A toggle exception is only logged, so it never
                // escapes run().
                LocationTrackingService.setLocationEnabled(viewModel.getApplication<Application>(), locEnabled)
            } catch (e: Exception) {
                android.util.Log.e("ChildViewModel", "Location service toggle error: ${e.message}")
            }
        }.onFailure { error ->
            viewModel.handleSetupError("Không thể đồng bộ chính sách.", error)
        }
    }
}
