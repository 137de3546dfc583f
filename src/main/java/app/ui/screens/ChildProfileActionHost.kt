/*
 * Chooses a dialog for a child's profile by an integer key, and passes each dialog the same view
 * model, profile and dismiss callback.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildProfile

/**
 * Chọn hộp thoại theo key cho hồ sơ của trẻ.
 */
@Composable
internal fun ChildProfileActionHost(
    key: Int,
    vm: ParentControlViewModel,
    profile: ChildProfile,
    dismiss: () -> Unit
) {
    // Any key other than 0 or 1 opens QuizConfigDialog.
    when (key) {
        0 -> showChildLessonProgressDialog(vm, profile, dismiss)
        1 -> childReportDialog(vm, profile, dismiss)
        else -> QuizConfigDialog(vm, profile, dismiss)
    }
}
