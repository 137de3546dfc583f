package app.child.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PeriodicPolling(
    private val scope: CoroutineScope,
    private val viewModel: ParentControlViewModel,
    private val familyId: String
) {
    suspend fun run() {
        // Poll for pairing requests every 5 seconds while the scope is active
        while (scope.isActive) {
            viewModel.loadPairingRequests(familyId)
            
            delay(5_000)
        }
    }
}
