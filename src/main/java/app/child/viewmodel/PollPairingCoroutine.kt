/*
 * Polls the pairing request every 3 seconds until the parent decides, the request ends, or 10
 * minutes pass since startedAt, and writes each outcome to the owner's UI state. On approval it
 * schedules periodic sync, runs the owner's policy, parent-status, permission, profile and session
 * steps for the paired child, then registers a push token.
 */
package app.child.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import location.PushTokenRegistrar
import vn.ixvavo.app.worker.IxvaVoSyncWorker

internal class PollPairingCoroutine(
    private val startedAt: Long,
    private val owner: ChildViewModel,
    private val requestId: String,
    private val pollSecret: String,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // A cancelled scope returns before the first wait and leaves the UI state unchanged.
        if (!scope.isActive) return
        delay(3_000L) // pairingPollingInterval
        while (true) {
            // Elapsed time counts from startedAt, not from this call. A request started 9 minutes
            // 58 seconds earlier breaks after the first 3-second wait without polling and reports
            // the timeout.
            val elapsed = System.currentTimeMillis() - startedAt
            if (elapsed > 600_000L) break // pairingPollingTimeout

            // A failed call, or a status outside the handled ones, just waits for the next poll.
            val response = owner.repository.pollPairingStatus(requestId, pollSecret).getOrNull()
            if (response != null) {
                when (response.status) {
                    "APPROVED" -> {
                        owner.mutableUiState.value = ActionSuccess("Ba mẹ đã đồng ý! Ghép nối thành công.")
                        owner.isLoading.value = false

                        // Khởi đồng bộ với backend định kỳ khi đã ghép nối thành công
                        try {
                            IxvaVoSyncWorker.schedulePeriodicSync(owner.appContext())
                        } catch (e: Exception) {
                            // Bỏ qua lỗi khi lên lịch đồng bộ
                        }

                        val secureStorage = owner.storage
                        // Values already in secure storage take precedence over those in the
                        // approval response.
                        val childId = secureStorage.getChildId() ?: response.childId ?: ""
                        val storedDeviceId = secureStorage.getDeviceId() ?: (response.deviceId ?: "")

                        owner.loadPolicies(childId)
                        owner.refreshParentStatus()
                        owner.reportPermissions(storedDeviceId)
                        owner.fetchChildProfile(childId, storedDeviceId)
                        owner.launchChildSession(childId)
                        PushTokenRegistrar.registerPushToken(owner.appContext(), null)
                        return
                    }
                    "REJECTED" -> {
                        owner.mutableUiState.value = Error("Ba mẹ đã từ chối yêu cầu ghép nối này.")
                        return
                    }
                    "EXPIRED", "CANCELLED" -> {
                        owner.mutableUiState.value = Error("Yêu cầu ghép nối đã bị hủy hoặc hết hạn.")
                        return
                    }
                    else -> {}
                }
            }
            if (!scope.isActive) return
            delay(3_000L) // pairingPollingInterval
        }
        owner.mutableUiState.value = Error("Yêu cầu ghép nối đã hết hạn sau 10 phút. Vui lòng quét lại.")
    }
}
