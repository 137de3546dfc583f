/*
 * Draws a padded row holding a label and a drop-down arrow icon.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
fun SubjectDropdownRow(label: String) {
    Row(
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the label all the width left after the icon, so the arrow stays at the
        // right edge while long labels wrap and are cut at two lines.
        Text(text = label, modifier = Modifier.weight(1f), color = AppColors.onSurface, fontSize = 12.sp, maxLines = 2)
        Icon(Icons.Default.ArrowDropDown, contentDescription = "Chọn bài", tint = AppColors.accentStrong)
    }
}
