/*
 * Renders a compact retry badge for an active quiz session: a refresh icon followed by bold text
 * naming the current retry round.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.QuizSessionActive
import app.ui.theme.AppColors

@Composable
fun RetryLabelContent(state: QuizSessionActive) {
    Row(
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The null content description marks the icon as decorative, so accessibility services
        // read only the text beside it.
        Icon(Icons.Default.Refresh, null, Modifier.size(16.dp), tint = AppColors.Accent)
        // retryRound is inserted unchanged, so round 2 reads "Làm lại vòng 2"; spacedBy places the
        // text 4dp to the right of the icon.
        Text(
            text = "Làm lại vòng ${state.retryRound}",
            color = AppColors.AccentText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
