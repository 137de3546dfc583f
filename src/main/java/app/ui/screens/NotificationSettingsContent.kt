/*
 * Draws a notification-settings card: a bold heading, then one row per preference, each with a
 * label and a Switch. Each switch position is read from the NotificationPreferences value passed
 * in, and nothing here stores a toggled value, so the switches reflect whatever preferences object
 * the caller supplies on recomposition. A change is forwarded with the new checked value to a
 * NotificationToggleHandler. Each handler is built from the same view model and preferences, plus
 * a distinct index from 0 to 6 that follows list order.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.NotificationPreferences

/**
 * Holds the preferences snapshot and view model that every toggle handler below is built from.
 */
internal class NotificationSettingsContent(
    private val preferences: NotificationPreferences,
    private val viewModel: ParentControlViewModel
) {

    @Composable
    operator fun invoke() {
        // 18 dp of padding around the card, with 10 dp between the heading and each row.
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                "🔔 Cài Đặt Thông Báo",
                color = AppColors.TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // Label, current state and the handler that updates that preference
            val toggles = listOf(
                Triple(
                    "Bài thi đạt điểm",
                    preferences.alertQuizPassed,
                    NotificationToggleHandler(viewModel, preferences, 0)
                ),
                Triple(
                    "Bài thi không đạt",
                    preferences.alertQuizFailed,
                    NotificationToggleHandler(viewModel, preferences, 1)
                ),
                Triple(
                    "App bị khóa / chặn",
                    preferences.alertAppLockTriggered,
                    NotificationToggleHandler(viewModel, preferences, 2)
                ),
                Triple(
                    "Thiết bị offline",
                    preferences.alertDeviceOffline,
                    NotificationToggleHandler(viewModel, preferences, 3)
                ),
                Triple(
                    "Tổng kết ngày",
                    preferences.alertDailySummary,
                    NotificationToggleHandler(viewModel, preferences, 4)
                ),
                Triple(
                    "Gửi qua Email",
                    preferences.emailAlertsEnabled,
                    NotificationToggleHandler(viewModel, preferences, 5)
                ),
                Triple(
                    "Thông báo Push",
                    preferences.pushAlertsEnabled,
                    NotificationToggleHandler(viewModel, preferences, 6)
                )
            )
            // Each Triple is destructured in list order, so rows appear exactly in the order the
            // list is written.
            toggles.forEach { (label, checked, onToggle) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the label all width the switch does not need, so long labels
                    // wrap while the switch stays at the right edge.
                    Text(
                        label,
                        modifier = Modifier.weight(1f),
                        color = AppColors.TextSecondary,
                        fontSize = 13.sp
                    )
                    // The new value is only passed on, so the switch keeps showing the old state
                    // until a preferences object carrying the change is supplied.
                    Switch(
                        checked = checked,
                        onCheckedChange = { onToggle(it) },
                        colors = SwitchDefaults.colors(AppColors.SwitchThumbChecked, AppColors.SwitchTrackChecked)
                    )
                }
            }
        }
    }
}
