/*
 * Draws an error banner as one row: an error-tinted icon, the message, and a text button that runs
 * the caller's onAction. The button's label comes from a shared lambda in AppComposeCache rather
 * than being built here.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * The banner holds no state of its own, so the caller decides when to show it and what the action
 * does.
 */
@Composable
internal fun ErrorBannerContent(
    message: String,
    onAction: () -> Unit
) {
    Row(
        Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription makes accessibility services skip the icon and read only the
        // message text.
        Icon(Icons.Filled.ErrorOutline, contentDescription = null, tint = AppColors.error)
        Spacer(Modifier.width(8.dp))
        // Weight 1f gives the message all the width left after the icon, spacer and button, so a
        // long message wraps instead of pushing the button off the row.
        Text(
            message,
            modifier = Modifier.weight(1f),
            color = AppColors.error,
            fontSize = 13.sp
        )
        TextButton(onClick = onAction, content = AppComposeCache.errorBannerButtonContent)
    }
}
