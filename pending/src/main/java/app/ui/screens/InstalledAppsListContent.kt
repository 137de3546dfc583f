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
            // The count in the header is the size of the whole list, not the number of selected
            // apps.
            androidx.compose.material3.Text(
                text = "⚠️ ỨNG DỤNG MỚI CÀI (${apps.size})",
                color = app.ui.theme.AppColors.warning,
                fontSize = 12.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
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
