/*
 * Draws the warning card of newly installed apps: a header with the app count, then one checkbox
 * row per app, ticked when its package is in the shared selectedPackages list. The class holds the
 * data and draws through invoke. The same-named function turns a List into the ArrayList the class
 * takes. Each row's toggle is an AppSelectionToggle over the selection list, the app and the
 * selection state, and the second showAppBlockItem overload casts it to the Boolean callback of
 * the first.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class InstalledAppsListContent(
    private val apps: ArrayList<vn.ixvavo.app.data.model.InstalledAppItem>,
    private val selectedPackages: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    private val selectionState: androidx.compose.runtime.MutableState<Boolean>
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        androidx.compose.foundation.layout.Column(
            modifier = androidx.compose.ui.Modifier.padding(12.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
        ) {
            // The header counts every app passed in, not only the ticked ones.
            androidx.compose.material3.Text(
                text = "⚠️ ỨNG DỤNG MỚI CÀI (${apps.size})",
                color = app.ui.theme.AppColors.WarningText,
                fontSize = 12.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
            // Reading the snapshot list with contains makes the rows recompose when a package is
            // added or removed. remember(app) keeps one toggle per app and builds a new one only
            // when that app item changes.
            apps.forEach { app ->
                showAppBlockItem(
                    appName = app.appName,
                    packageName = app.packageName,
                    isBlocked = selectedPackages.contains(app.packageName),
                    onToggle = remember(app) { AppSelectionToggle(selectedPackages, app, selectionState, 0) }
                )
            }
        }
    }

}

/** The list card as the app-lock list names its arguments: the top matches and the selection dialog flag. */
fun InstalledAppsListContent(
    top5Results: List<vn.ixvavo.app.data.model.InstalledAppItem>,
    selectedPackages: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    showSelectionDialog: androidx.compose.runtime.MutableState<Boolean>,
) = InstalledAppsListContent(ArrayList(top5Results), selectedPackages, showSelectionDialog)

/** One app of the list: its name and package, ticked when it is blocked. */
@Composable
fun showAppBlockItem(displayName: String, packageName: String, isChecked: Boolean, onToggle: (Boolean) -> Unit) {
    androidx.compose.foundation.layout.Row(
        androidx.compose.ui.Modifier,
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
    ) {
        // The checkbox only shows isChecked. A click goes to onToggle, and the tick changes only
        // when the caller's state does.
        androidx.compose.material3.Checkbox(checked = isChecked, onCheckedChange = onToggle)
        androidx.compose.foundation.layout.Column {
            androidx.compose.material3.Text(displayName, fontSize = 14.sp)
            androidx.compose.material3.Text(packageName, fontSize = 11.sp, color = app.ui.theme.AppColors.SecondaryText)
        }
    }
}

/** One newly installed app of the warning card, ticked when it is blocked. */
@Composable
fun showAppBlockItem(appName: String, packageName: String, isBlocked: Boolean, onToggle: AppSelectionToggle) =
    showAppBlockItem(displayName = appName, packageName = packageName, isChecked = isBlocked, onToggle = onToggle as (Boolean) -> Unit)
