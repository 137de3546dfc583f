/*
 * Draws the notification centre header with a title on the left. Only while the unread count is
 * above zero, it also shows a text button on the right. Clicking that button builds a
 * ViewModelActionHandler with code 0 for the view model and runs it at once.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.child.viewmodel.ParentControlViewModel

internal class NotificationHeaderContent(
    private val unreadCount: State<Int>,
    private val viewModel: ParentControlViewModel
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Trung Tâm Thông Báo", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // Reading unreadCount.value during composition subscribes this row to the count, so
            // the button appears or disappears as the count changes. At 0 or below, only the title
            // is shown.
            if (unreadCount.value.toInt() > 0) {
                TextButton(
                    onClick = { ViewModelActionHandler(viewModel, 0)() },
                    content = AppComposeCache.textButtonContent
                )
            }
        }
    }

}
