/*
 * Draws one row of a child-profile list, with the label at the start and a check icon at the end
 * only when the row is selected. Selection also makes the label bold and switches its color from
 * the unselected to the selected theme color.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

private class ChildProfileCardRow(private val label: String, private val selected: Boolean) {

    @Composable
    operator fun invoke() {
        // SpaceBetween pushes the check icon to the far edge. With no icon, the label is the row's
        // only child and stays at the start.
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            val labelWeight = if (this@ChildProfileCardRow.selected) FontWeight.Bold else FontWeight.Medium
            val labelColor = if (this@ChildProfileCardRow.selected) AppColors.SelectedLabel else AppColors.UnselectedLabel
            Text(this@ChildProfileCardRow.label, color = labelColor, fontSize = 14.sp, fontWeight = labelWeight)
            // Unselected rows draw no icon, so no room is kept for it.
            if (this@ChildProfileCardRow.selected) {
                Icon(imageVector = Icons.Default.CheckCircle, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.CheckMark)
            }
        }
    }
}
