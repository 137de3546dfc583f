/*
 * Renders the app-lock list as a Compose column. A header shows the selected-app count and a
 * quick-customize button, followed by either a waiting state or a search field and the app rows.
 * The caller supplies the lists, already split into allApps, topMatches and filteredApps, along
 * with the shared state. The search field writes searchQuery, row toggles go through
 * AppSelectionToggle to selectedPackages, and both the button and the top-matches card can set
 * selectionDialogState to true. Whether searchQuery is blank decides which lists appear.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.InstalledAppItem
import app.ui.theme.AppColors

/**
 * searchQuery, selectedPackages and installedAppsState are snapshot state, so reading them in
 * invoke recomposes this content when they change. allApps, topMatches and filteredApps are plain
 * lists fixed when the instance is built, so showing new data needs a new instance.
 */
internal class AppLockListContent(
    private val searchQuery: androidx.compose.runtime.MutableState<String>,
    private val allApps: List<InstalledAppItem>,
    private val topMatches: ArrayList<InstalledAppItem>,
    private val filteredApps: ArrayList<InstalledAppItem>,
    private val isAndroidDevice: Boolean,
    private val selectedPackages: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    private val installedAppsState: androidx.compose.runtime.MutableState<List<InstalledAppItem>>,
    private val selectionDialogState: androidx.compose.runtime.MutableState<Boolean>
) {
    /**
     * Holds no remembered state of its own; all UI state lives in the objects passed to the
     * constructor.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title takes what the quick-customize button leaves, so a long title wraps instead of squeezing the button out.
                Column(Modifier.weight(1f)) {
                    Text(
                        text = if (isAndroidDevice) "Danh Sách Ứng Dụng (Máy Android)" else "Danh Sách Ứng Dụng Máy Con",
                        color = AppColors.TextPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The count reads selectedPackages.size, so it follows every add or remove
                    // from the rows. Zero selections switch the text to the muted color.
                    Text(
                        text = "Đang chọn khóa ${selectedPackages.size} ứng dụng",
                        color = if (selectedPackages.isEmpty()) AppColors.MutedText else AppColors.AccentText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // The button stays hidden until installedAppsState holds at least one app,
                // matching the waiting state shown below.
                if (installedAppsState.value.isNotEmpty()) {
                    Button(
                        onClick = { selectionDialogState.value = true },
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.buttonContainer,
                            contentColor = AppColors.OnPrimary
                        )
                    ) { Text("Tùy chỉnh nhanh", fontSize = 11.sp, fontWeight = FontWeight.Bold) }
                }
            }

            // This check uses installedAppsState, not allApps. An empty installed list shows a
            // sync icon and a message saying the other device has not sent its app list yet.
            if (installedAppsState.value.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Icon(
                        Icons.Default.Sync,
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = AppColors.SecondaryText
                    )
                    Text(
                        "Đang chờ máy con gửi danh sách ứng dụng. Mở app Sunny Nest trên máy con để đồng bộ.",
                        color = AppColors.BodyText,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // Each keystroke replaces searchQuery.value. The lists themselves come from the
                // caller, so this field only changes which list is picked below.
                OutlinedTextField(
                    value = searchQuery.value,
                    onValueChange = { searchQuery.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Tìm tên hoặc gói ứng dụng...") },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                    shape = RoundedCornerShape(12.dp),
                    singleLine = true
                )

                Divider(color = AppColors.dividerColor)

                // This test uses allApps even when the query is blank, so an empty allApps shows
                // the no-match text even if filteredApps has items.
                if (allApps.isEmpty()) {
                    Text(
                        "Không tìm thấy ứng dụng nào phù hợp.",
                        modifier = Modifier.padding(vertical = 12.dp),
                        color = AppColors.SecondaryText,
                        fontSize = 13.sp
                    )
                } else {
                    // With no search text, the top matches are shown in their own card above the rest
                    if (searchQuery.value.isBlank() && topMatches.isNotEmpty()) {
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(14.dp),
                            color = AppColors.surfaceColor,
                            border = BorderStroke(1.dp, AppColors.BorderColor)
                        ) {
                            // The card shares selectedPackages and the dialog state with the rows
                            // below, so a pick in either place shows in both.
                            InstalledAppsListContent(
                                top5Results = topMatches,
                                selectedPackages = selectedPackages,
                                showSelectionDialog = selectionDialogState
                            ).invoke()
                        }
                    }

                    // Example: with query "" the top card is drawn and filteredApps follows it.
                    // With query "cam" the card is skipped and allApps is listed as given.
                    val appsToShow = if (searchQuery.value.isBlank()) filteredApps else allApps
                    // Each row finds its checked state by scanning selectedPackages with contains
                    // and gets a fresh AppSelectionToggle for that app. The rows have no key, so
                    // recomposition matches them by position.
                    appsToShow.forEach { app ->
                        showAppBlockItem(
                            displayName = app.appName,
                            packageName = app.packageName,
                            isChecked = selectedPackages.contains(app.packageName),
                            onToggle = AppSelectionToggle(selectedPackages, app, selectionDialogState)
                        )
                    }
                }
            }
        }
    }

}
