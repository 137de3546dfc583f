package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Label of the button that saves the curfew hours. */
internal val SaveCurfewButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "L\u01b0u Gi\u1edd Gi\u1edbi Nghi\u00eam",
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
}
