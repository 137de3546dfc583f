/*
 * Builds the confirmation dialog for removing a child profile. The title is a bold 18sp themed
 * text, the body comes from ProfileDialogTextContent, and the two buttons call either actions or
 * onDismiss.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

object ConfirmDeleteTextContent {
    @Composable
    operator fun invoke() {
        Text("Xác nhận xóa bé", color = AppColors.DialogTitle, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}

/** Deletes [profile] and its data ([actions] kind 1). */
@Composable
fun showDeleteChildConfirmDialog(profile: ChildProfile, onDismiss: () -> Unit, actions: ChildDeviceActions) {
    // Tapping outside the dialog and pressing the dismiss button both call onDismiss. Only the
    // confirm button runs actions. Variant 1 falls into ProfileDialogTextContent's else branch, so
    // the body shows the delete-profile warning, not the lock question.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { ConfirmDeleteTextContent() },
        text = { ProfileDialogTextContent(profile, 1)() },
        confirmButton = { androidx.compose.material3.Button(onClick = actions, content = AppComposeCache.deleteChildButtonContent) },
        dismissButton = { androidx.compose.material3.TextButton(onClick = onDismiss, content = deleteChildButtonContent) },
    )
}
