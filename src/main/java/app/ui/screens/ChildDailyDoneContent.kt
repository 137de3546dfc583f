/*
 * Shows the screen a child sees once the day's quiz target is reached: a heading, the server's
 * message, an optional progress pill and one full-width button. The public wrapper centres this
 * content and sends both the system back gesture and the button to the same onDismiss callback,
 * whose return value is ignored.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
private fun ChildDailyDoneContent(dailyDoneMessage: String, totalCount: Int, completedCount: Int, onRequestApproval: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("🎉", fontSize = 56.sp)
        Text(
            "Hoàn thành hôm nay 🎉",
            color = AppColors.TextPrimary,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Text(
            dailyDoneMessage,
            color = AppColors.BodyText,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
        )
        // The pill appears only for a positive total, so a target of 0 hides it. With target 5 and
        // completed 3 it reads 3/5, and completed is not clamped to the total.
        if (totalCount > 0) {
            Surface(shape = RoundedCornerShape(12.dp), color = AppColors.SelectedOptionFill) {
                Text("Đã học: $completedCount/$totalCount loạn", color = AppColors.BodyText, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp))
            }
        }
        // With the column's 12 dp spacing on each side, this 4 dp spacer leaves a 28 dp gap (12 +
        // 4 + 12) between the pill or message and the button.
        Spacer(Modifier.height(4.dp))
        // From the public wrapper, onRequestApproval is a lambda that calls onDismiss, so a tap
        // ends the screen just as back does.
        Button(
            onClick = onRequestApproval,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary),
        ) {
            Text("🔒 Chơi thêm (sắp ra mắt)")
        }
    }
}

/** The day's quiz target is reached: the server started no new session. */
@Composable
fun childDailyDoneScreen(message: String, target: Int, completed: Int, onDismiss: () -> Any) {
    // While this composable is in the composition, back presses run onDismiss in place of the
    // default back handling.
    androidx.activity.compose.BackHandler { onDismiss() }
    androidx.compose.foundation.layout.Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        ChildDailyDoneContent(message, target, completed) { onDismiss() }
    }
}
