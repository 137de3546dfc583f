package app.child.viewmodel

suspend fun ChildViewModel.loadChildReport(childId: String) {
        val r = repository.getChildReport(childId)
        r.onSuccess { childReportFlow.value = it }
        // Set whether or not the request succeeded; only success updates the report flow.
        reportLoadedFlow.value = true
    }
