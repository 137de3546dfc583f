/*
 * Clears the stored report, then refills it only on success, so a failure leaves it null.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.loadChildReport(childId: String) {
    childReportState.value = null
    repository.getChildReport(childId)
        .onSuccess { childReportState.value = it }
}
