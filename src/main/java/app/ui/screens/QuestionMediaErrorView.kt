package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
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
private fun QuestionMediaErrorView(onRetry: () -> Unit) {
    // Modifier order matters. The first 12dp padding is a margin outside the tinted box. The final
    // 14dp padding is spacing inside the border. Swapping them changes which area is tinted.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .background(AppColors.ErrorBackground, RoundedCornerShape(12.dp))
            .border(1.dp, AppColors.ErrorBorder, RoundedCornerShape(12.dp))
            .padding(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The icon has no content description because the Text beside it carries the message.
            Icon(Icons.Default.Warning, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.WarningIcon)
            // The message offers retry or moving on, but only retry is wired in this view.
            Text(
                text = "Không tải được hình. Con có thể bấm Thử lại hoặc làm câu tiếp theo.",
                color = AppColors.ErrorText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        // Height is fixed at 32dp with zero vertical content padding, so the label keeps its size.
        // The label comes from the shared retryButtonContent.
        OutlinedButton(
            onClick = { onRetry() },
            modifier = Modifier.height(32.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.ErrorText),
            border = BorderStroke(1.dp, AppColors.ErrorButtonBorder),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
            content = ChildDialogTextButtonContent.retryButtonContent,
        )
    }
}
