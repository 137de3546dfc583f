/*
 * Fetches a child's report and keeps it only on success, then marks loading done; the class wraps
 * that call as a suspend block that ignores its scope.
 */
package app.child.viewmodel

import kotlinx.coroutines.CoroutineScope

suspend fun ChildViewModel.loadChildReport(childId: String) {
        val result = repository.getChildReport(childId)
        result.onSuccess { childReportFlow.value = it }
        // This runs on failure too, so any earlier report stays in place.
        reportLoadedFlow.value = true
    }

/** Loads the history tab's report ([ChildViewModel.loadChildReport]) as a launchable block. */
class LoadChildReportContinuation(
    private val viewModel: ChildViewModel,
    private val childId: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadChildReport(childId)
}
