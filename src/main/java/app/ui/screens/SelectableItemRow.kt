/*
 * Draws one list row with a title, an optional subtitle and a trailing check icon. `selected` sets
 * the title to bold and shows the icon. `highlighted` separately picks the title colour, so a row
 * can be highlighted without being selected.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
fun SelectableItemRow(selected: Boolean, highlighted: Boolean, title: String, subtitle: String) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `weight(1f)` gives the text column all width left over after the icon, which keeps the
        // check mark at the row's right edge.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            val finalColor = if (highlighted)  AppColors.TextPrimary else AppColors.BodyText
            val finalWeight = if (selected) FontWeight.Bold else FontWeight.Normal
            Text(
                text = title,
                color = finalColor,
                fontSize = 13.sp,
                fontWeight = finalWeight
            )
            // A subtitle that is empty or only whitespace is left out completely rather than drawn
            // as a blank line, so such rows are shorter.
            if (!subtitle.isBlank())
                Text(
                    text = subtitle,
                    color = AppColors.TextSecondary,
                    fontSize = 11.sp
                )
        }

        // The icon appears only when the row is selected; unselected rows leave that space empty,
        // and the text column widens to fill it.
        if (selected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "Đã chọn",
                modifier = Modifier.size(18.dp),
                tint = AppColors.Primary
            )
        }
    }
}
