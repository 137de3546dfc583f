package app.child.viewmodel

import java.time.Instant

class EmergencyUnlock(
    private val viewModel: ChildViewModel,
    private val childId: String,
    private val pin: String
) {
    suspend fun run() {
        viewModel.mutableUiState.value = UiState.Loading
        viewModel.repository.verifyParentPin(childId, pin, "EMERGENCY_UNLOCK")
        .onSuccess { response ->
            if (response.valid) {
                // Parse expiry from grant if present, else default 30m
                val unlockExpiryMs: Long = try {
                    // ISO-8601 instant from the grant. Missing, blank or unparsable values fall
                    // back to server time plus 30 min (1,800,000 ms).
                    response.grant?.expiresAt
                        ?.takeIf { it.isNotBlank() }
                        ?.let { Instant.parse(it).toEpochMilli() }
                        ?: (viewModel.storage.getServerTimeMillis() + 30 * 60 * 1000L)
                } catch (e: Exception) {
                    viewModel.storage.getServerTimeMillis() + 30 * 60 * 1000L
                }
                val policyStorage = viewModel.policyEnforcer.storage
                // Store the unlock deadline only if it lies in the future
                if (unlockExpiryMs > policyStorage.getServerTimeMillis()) {
                    // Epoch milliseconds under "emergency_unlock_until". apply() writes
                    // asynchronously.
                    policyStorage.prefs.edit().putLong("emergency_unlock_until", unlockExpiryMs).apply()
                    android.util.Log.i("AcmePolicyEnforcer", "🔓 Emergency unlock applied until $unlockExpiryMs")
                }
                viewModel.scheduleSync()
                viewModel.mutableUiState.value = ActionSuccess(
                    response.message?.takeIf { it.isNotBlank() }
                        ?: "Mã PIN chính xác. Mở khóa khẩn cấp 30 phút."
                )
                viewModel.reconnectChild(childId)
            } else {
                // valid == false means a wrong PIN. Request failures go to handleSetupError
                // instead.
                viewModel.mutableUiState.value =
                    Error(response.message?.takeIf { it.isNotBlank() } ?: "Mã PIN không đúng.")
            }
        }.onFailure { error ->
            viewModel.handleSetupError("Mã PIN không đúng hoặc đã bị tạm khóa.", error)
        }
    }
}
