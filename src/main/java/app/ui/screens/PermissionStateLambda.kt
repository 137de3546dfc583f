package app.ui.screens

import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.UiState
import app.child.viewmodel.collectPermissionState

internal class PermissionStateLambda(
    private val host: ChildViewModel,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Returns Unit for the action kinds 0 to 2, the quiz draft preferences for kind 3, and a
     * permission map for any other kind.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            host.reconnectChild()
            Unit
        }
        1 -> {
            host.previousQuestion()
            Unit
        }
        2 -> {
            // Cancels the pending job and drops its reference before showing Idle, so no
            // stale job outlives the reset.
            host.apply {
                pendingJob?.cancel()
                pendingJob = null
                mutableUiState.value = UiState.Idle
            }
            Unit
        }
        3 -> {
            host.appContext().getSharedPreferences("ixvavo_quiz_drafts", 0)
        }
        else -> collectPermissionState(host.appContext())
    }
}
