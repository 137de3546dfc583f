/*
 * Shows a full-width status row with an open-lock icon beside two stacked lines of text telling
 * the child that the parents have not renewed the plan and the device is not currently locked. It
 * takes no parameters and reads no state, so it always renders the same content. Colors come from
 * the shared AppColors theme object.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object LockStatusContent {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The null content description keeps the icon out of accessibility output, leaving the
            // headline to carry the meaning.
            Icon(Icons.Default.LockOpen, null, Modifier.size(28.dp), tint = app.ui.theme.AppColors.MutedText)
            // The inner column sets the headline 2dp above the explanation, while the row keeps
            // both 12dp from the icon.
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text("Ba mẹ chưa gia hạn gói – máy đang không bị khoá",
                    fontWeight = FontWeight.Bold, fontSize = 15.sp, color = app.ui.theme.AppColors.StatusText)
                // Muted color and 12sp size mark this as secondary text under the 15sp bold
                // headline.
                Text("Con vẫn có thể học bài như thường. Khi ba mẹ gia hạn, máy sẽ tự quản lý lại.",
                    fontSize = 12.sp, color = app.ui.theme.AppColors.MutedText)
            }
        }
    }
}
