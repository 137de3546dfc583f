package app.child.viewmodel

suspend fun ReportViewModel.loadChildReport(childId: String) {
        val r = repository.getChildReport(childId)
        r.onSuccess { _childIdFlow.value = it }
        // Set whether or not the request succeeded; only success updates the report flow.
        _isSubmitting.value = true
    }
