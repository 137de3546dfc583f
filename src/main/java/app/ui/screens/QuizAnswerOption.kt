/*
 * Draws one quiz answer as a row: a circular badge holding the option label, the answer text with
 * an optional image beneath it, and a trailing check icon. The isSelected flag alone drives the
 * styling, including the badge fill, text colour and weight, and whether the check icon appears.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import api.ApiConfig
import coil.compose.AsyncImage
import app.ui.theme.AppColors

@Composable
fun QuizAnswerOption(
    label: String,
    text: String,
    imageUrl: String?,
    isSelected: Boolean
) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(if (isSelected) AppColors.Primary else AppColors.surfaceVariant),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = label,
                color = if (isSelected) Color.White else AppColors.onSurface,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Weight 1f lets the text column take all the width left over after the 36 dp badge and
        // the optional 20 dp icon, which keeps the icon at the row's end.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Text(
                text = text,
                color = if (isSelected) AppColors.AccentText else AppColors.SecondaryText,
                fontSize = 16.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            )
            // Null, empty or whitespace-only URLs show no image at all.
            if (!imageUrl.isNullOrBlank()) {
                // Relative image paths are resolved against the server root
                val resolvedUrl = remember(imageUrl) {
                    if (imageUrl.startsWith("http")) imageUrl
                    else ApiConfig.baseUrl.removeSuffix("/api").removeSuffix("/") +
                            if (imageUrl.startsWith("/")) imageUrl else "/" + imageUrl
                }
                // Height is capped at 120 dp, and Fit scales the whole image down inside that box
                // without cropping it.
                AsyncImage(
                    model = resolvedUrl,
                    contentDescription = "Ảnh phương án $label",
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 120.dp)
                        .padding(top = 4.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
        // Unselected rows draw nothing here, so their text column extends to the row's end.
        if (isSelected) {
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppColors.Primary
            )
        }
    }
}
