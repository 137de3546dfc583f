/*
 * Shows a child's lesson progress in an alert dialog fed by the view model's lessonProgressState,
 * a map read by profile id. A launched effect keyed on the profile id runs SaveChildIdSuspend with
 * the view model and profile, and this child's map entry drives both the list and the buttons.
 * When that entry needs confirming, confirm calls confirmLessonProgress with dismiss and an error
 * toast, and a second button closes; otherwise one close button dismisses.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.child.viewmodel.ParentControlViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

@Composable
private fun ChildLessonProgressTitle(profile: ChildProfile) {
    Column(verticalArrangement = Arrangement.Top) {
        Text("Tiến độ học: ${profile.displayName}", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text("Chọn bài đang học để bộ đề chỉ lấy câu tới bài này", color = AppColors.SubtitleText, fontSize = 12.sp)
    }
}

/**
 * The child's lessons, opened from the child card: per subject the current lesson and the study
 * range, saved as they are picked. While the lessons wait for the parent's confirmation, the
 * dialog confirms them.
 */
@Composable
fun showChildLessonProgressDialog(vm: ParentControlViewModel, profile: ChildProfile, dismiss: () -> Unit) {
    val context = LocalContext.current
    val progress by vm.lessonProgressState.collectAsState()
    // Which subject row is expanded in the list; null means none, and the list receives the holder
    // itself, not its value.
    val expandedSubject = remember { mutableStateOf<String?>(null) }
    // Keyed on profile.id, so the effect restarts only when the dialog shows another child, not on
    // each recomposition.
    LaunchedEffect(profile.id, block = SaveChildIdSuspend(vm, profile, null) as suspend CoroutineScope.() -> Unit)
    // Null until the map holds an entry for this child; needsConfirm then reads as not true, so
    // only the close button shows.
    val response = progress[profile.id]
    AlertDialog(
        onDismissRequest = dismiss,
        title = { ChildLessonProgressTitle(profile) },
        text = { ChildLessonProgressList(response, profile, expandedSubject, vm, context) },
        confirmButton = {
            if (response?.needsConfirm == true) {
                TextButton(onClick = { vm.confirmLessonProgress(profile.id, dismiss, errorToast(context)) }) { Text("Xác nhận") }
            } else {
                TextButton(onClick = dismiss) { Text("Đóng") }
            }
        },
        dismissButton = { if (response?.needsConfirm == true) TextButton(onClick = dismiss) { Text("Đóng") } },
    )
}
