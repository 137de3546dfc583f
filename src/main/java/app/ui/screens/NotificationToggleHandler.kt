/*
 * Turns a switch's new boolean into a saved notification preference. The integer setting picks
 * which field of the captured preferences snapshot to replace, and the changed copy goes to the
 * view model.
 */
package app.ui.screens

import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.NotificationPreferences

class NotificationToggleHandler(
    private val viewModel: ParentControlViewModel,
    private val current: NotificationPreferences,
    private val setting: Int
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val currentCopy = current
        // Settings 0 to 5 map to fixed fields. Any other value, such as 9 or -1, falls through to
        // allowMonthlySummary.
        val copy = when (setting) {
            0 -> currentCopy.copy(allowReportAlerts = value)
            1 -> currentCopy.copy(allowNewNotices = value)
            2 -> currentCopy.copy(allowExamReminders = value)
            3 -> currentCopy.copy(allowAiResultAlerts = value)
            4 -> currentCopy.copy(allowLeaderboardAlerts = value)
            5 -> currentCopy.copy(allowWeeklySummary = value)
            else -> currentCopy.copy(allowMonthlySummary = value)
        }
        // Every other flag is saved exactly as it was in the snapshot given at construction.
        viewModel.saveNotificationPreferences(copy)
    }
}
