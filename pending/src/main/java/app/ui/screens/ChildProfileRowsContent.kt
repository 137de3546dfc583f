package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.updateChangedFlags
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildProfile
import java.util.ArrayList

/**
 * Bundles every argument of childProfileCard so the card can be passed on as parameterless
 * composable content.
 */
class ChildProfileRowsContent(
    val profile: ChildProfile,
    val profiles: ArrayList<ChildProfile>,
    val selectedId: ProfileSelectionContent,
    val onSelect: ProfileClickAction,
    val onCancel: ProfileClickAction,
    val onConfirm: ProfileClickAction,
    val onDelete: ProfileClickAction,
    val colors: ProfileCardCallback,
    val textStyle: ProfileFieldCallback,
    val shape: ProfileFieldCallback,
    val icon: ProfileIconCallback,
    val onEdit: ProfileCardCallback,
    val onDismiss: (ChildProfile) -> Unit,
    val scope: ParentControlViewModel,
    val changedFlags: Int,
    val changedFlags2: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the first flags word gets bit 0 set to force recomposition. The second word carries
        // the flags for the later parameters and passes through updateChangedFlags unchanged.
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
            changed = updateChangedFlags(changedFlags or 1),
            changed1 = updateChangedFlags(changedFlags2),
        )
    }
}
