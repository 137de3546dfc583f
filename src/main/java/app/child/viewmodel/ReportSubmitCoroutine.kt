package app.child.viewmodel

/**
 * Sends a question report and passes the outcome and an error message, if any, to [onResult].
 */
suspend fun app.child.viewmodel.ChildViewModel.reportSubmitCoroutine(
    childId: String,
    questionType: String,
    description: String,
    onResult: (Boolean, String?) -> Unit,
) {
    val result = repository.reportQuestion(childId, questionType, description)
    if (result.isSuccess) {
        onResult(true, null)
    } else {
        // Uses a fixed message when the failure has no message.
        onResult(false, result.exceptionOrNull()?.message ?: "Gửi báo cáo thất bại.")
    }
}
