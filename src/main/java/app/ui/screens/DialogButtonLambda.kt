/*
 * Wraps a click handler and an integer kind into a composable that, when invoked, emits exactly
 * one Material 3 button whose style and content depend on that kind; TopAppBarLambda uses kinds 11
 * and 12 for its back icons.
 */
package app.ui.screens

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

// Action and navigation buttons of the child and parent screens, chosen by kind.
internal class DialogButtonLambda(
    private val kind: Int,
    private val onClick: () -> Unit,
) {
    /**
     * Must run inside composition; it passes onClick through unchanged to whichever button it
     * emits.
     */
    @Composable
    operator fun invoke() {
        // Kinds 0 to 14 each map to one content; any other value, including negatives, falls
        // through to the lesson picker button instead of failing.
        when (kind) {
            0 -> TextButton(onClick = onClick, content = disclaimerButtonContent)
            1 -> TextButton(onClick = onClick, content = selfUnpairButtonContent)
            2 -> TextButton(onClick = onClick, content = emergencyPinButtonContent)
            3 -> TextButton(onClick = onClick, content = maintenancePinButtonContent)
            4 -> TextButton(onClick = onClick, content = addChildButtonContent)
            // Filled kinds 5, 6, 8 and 9 use AppColors.dialogButton as container color and kind 10
            // uses AppColors.guideButton; text and icon buttons keep default colors.
            5 -> Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = AppColors.dialogButton), content = lessonProgressButtonContent)
            6 -> Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = AppColors.dialogButton), content = childReportButtonContent)
            7 -> TextButton(onClick = onClick, content = deleteChildButtonContent)
            8 -> Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = AppColors.dialogButton), content = protectionEventsButtonContent)
            9 -> Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = AppColors.dialogButton), content = notificationCenterButtonContent)
            10 -> Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = AppColors.guideButton), content = oemGuideButtonContent)
            // Icon buttons: kind 11 serves the location top bar and kind 12 the screen time top
            // bar.
            11 -> IconButton(onClick = onClick, content = locationJourneyNavigationIcon)
            12 -> IconButton(onClick = onClick, content = screenTimeNavigationIcon)
            13 -> TextButton(onClick = onClick, content = rotateQrButtonContent)
            14 -> TextButton(onClick = onClick, content = primaryDeviceButtonContent)
            else -> TextButton(onClick = onClick, content = lessonPickerButtonContent)
        }
    }
}
