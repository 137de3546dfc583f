/*
 * Bundles one profile, the profile list, the callbacks and the view model into an object whose
 * no-argument invoke draws the profile card.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildProfile
import java.util.ArrayList

class ChildProfileRowsContent(
    val profile: ChildProfile,
    val profiles: ArrayList<ChildProfile>,
    val selectedId: () -> Unit,
    val onSelect: () -> Unit,
    val onCancel: () -> Unit,
    val onConfirm: () -> Unit,
    val onDelete: () -> Unit,
    val colors: () -> Unit,
    val textStyle: () -> Unit,
    val shape: () -> Unit,
    val icon: () -> Unit,
    val onEdit: () -> Unit,
    val onDismiss: (ChildProfile) -> Unit,
    val scope: ParentControlViewModel,
) {
    @Composable
    operator fun invoke() {
        // Each field is passed by name without change, so a parameter added to or renamed in
        // childProfileCard must be mirrored here and wherever this class is built.
        childProfileCard(
            profile = profile,
            profiles = profiles,
            selectedId = selectedId,
            onSelect = onSelect,
            onCancel = onCancel,
            onConfirm = onConfirm,
            onDelete = onDelete,
            colors = colors,
            textStyle = textStyle,
            shape = shape,
            icon = icon,
            onEdit = onEdit,
            onDismiss = onDismiss,
            scope = scope,
        )
    }
}
