package app.child.viewmodel

import kotlinx.coroutines.CoroutineScope

/** The child screens' names for the one UI state. */
typealias ChildUiState = UiState
typealias IdleState = UiState.Idle

/** Loads the history tab's report ([ChildViewModel.loadChildReport]) as a launchable block. */
class LoadChildReportContinuation(
    private val viewModel: ChildViewModel,
    private val childId: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = viewModel.loadChildReport(childId)
}
