/*
 * Draws an add icon, a 4 dp gap and a bold label, all in the accent color, as row content; as a
 * RowScope extension, it can only be called where a RowScope receiver is in scope.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
private fun RowScope.AddMemberButton() {
    // No content description is given, since the label beside it already names the action for
    // accessibility services.
    Icon(
        imageVector = Icons.Default.AddCircle,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = AppColors.Accent
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        text = "Thêm Bé",
        color = AppColors.Accent,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}
