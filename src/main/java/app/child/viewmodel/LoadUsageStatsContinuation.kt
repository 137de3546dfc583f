package app.child.viewmodel

suspend fun ParentControlViewModel.loadUsageStats(childId: String, period: String) {
        val r = repository.getUsageStats(childId, period)
        // On failure nothing is written, so the previous value stays.
        r.onSuccess { usageStatsState.value = it }
    }
