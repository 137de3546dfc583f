/*
 * Confirms a child's lesson progress, then refreshes that progress and calls onConfirmed; a
 * failure goes to onError with its message or a fixed fallback.
 */
package app.child.viewmodel

class ConfirmProgressAction(
    private val viewModel: ParentControlViewModel,
    private val childId: String,
    private val onConfirmed: () -> Unit,
    private val onError: (String) -> Unit,
) {
    suspend operator fun invoke() {
        viewModel.repository.confirmLessonProgress(childId).onSuccess {
            viewModel.refreshLessonProgress(childId)
            onConfirmed()
        }.onFailure { onError(it.message ?: "Lỗi khi xác nhận tiến độ") }
    }
}
