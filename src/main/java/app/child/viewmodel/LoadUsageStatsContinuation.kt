/*
 * Fetches a child's usage stats for a period; a failure leaves the shown state unchanged.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.loadUsageStats(childId: String, period: String) {
        val result = repository.getUsageStats(childId, period)
        result.onSuccess { usageStatsState.value = it }
    }
