/*
 * Draws one protection event as a padded column. The top row puts a colored badge on the left and
 * a caption-colored title on the right, followed by an optional detail text. Badge text and colors
 * come from the caller rather than the event, whose only field read here is detailJson.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ProtectionEventItem

@Composable
fun DeviceProtectionEventRow(event: ProtectionEventItem, surfaceColor: Color, title: String?, badgeText: String, badgeColor: Color) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = surfaceColor
            ) {
                SmallTextLine(badgeText, badgeColor)
            }
            Text(
                text = title!!,
                color = AppColors.CaptionText,
                fontSize = 11.sp
            )
        }
        // Without detailJson the row ends after the badge line; with it, the value's toString text
        // is shown in at most two lines.
        if (event.detailJson != null) {
            Text(
                text = event.detailJson.toString(),
                color = AppColors.SecondaryText,
                fontSize = 11.sp,
                maxLines = 2
            )
        }
    }
}
