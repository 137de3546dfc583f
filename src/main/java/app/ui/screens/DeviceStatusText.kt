/*
 * Holds one status string and, when invoked, draws it as padded, medium-weight 13sp text in the
 * theme's status colour.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class DeviceStatusText(private val value: String) {
    @Composable
    operator fun invoke() {
        // The value is drawn exactly as passed in, so any formatting must happen before
        // construction.
        Text(value, modifier = Modifier.padding(10.dp), color = AppColors.StatusText, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}
