/*
 * Shows the notifications bell icon with a small dot badge whenever the unread count is above
 * zero.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun NotificationIconContent(unreadCount: State<Int>) {
    Box {
        Icon(Icons.Default.Notifications, "Thông báo", tint = AppColors.Primary)
        // The badge shows only that unread items exist, not how many, and a count of zero or below
        // hides it. Reading the State value here makes this composable recompose when the count
        // changes.
        if (unreadCount.value > 0) {
            // The 10 dp circular dot is aligned to the top-end corner of the outer Box, so it
            // overlaps the icon's corner.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(AppColors.badge, CircleShape)
                    .align(Alignment.TopEnd)
            )
        }
    }
}
