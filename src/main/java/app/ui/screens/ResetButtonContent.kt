/*
 * Fills a button row with an 18dp settings icon, an 8dp gap and a bold uppercase call to turn the
 * accessibility permission back on, laid out left to right in that order.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object ResetButtonContent {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the text.
        Icon(
            Icons.Default.Settings,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(
            Modifier.width(8.dp)
        )
        Text(
            "BẬT LẠI QUYỀN TRỢ NĂNG NGAY",
            fontWeight = FontWeight.Bold
        )
    }
}
