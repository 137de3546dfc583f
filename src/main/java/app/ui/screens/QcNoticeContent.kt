/*
 * Renders a notice row where the text takes all the width left over. A small close icon in the
 * same colour appears only when a dismiss callback is supplied.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class QcNoticeContent(
    private val text: String,
    private val textColor: Color,
    private val onDismiss: (() -> Unit)?,
) {
    @Composable
    operator fun invoke() {
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.Top) {
            // weight(1f) lets the text fill the row and wrap, leaving only the icon's 16 dp at the
            // end.
            Text(text, modifier = Modifier.weight(1f), color = textColor, fontSize = 12.sp)
            // When onDismiss is null, nothing is drawn after the text, so the notice cannot be
            // closed from this row.
            onDismiss?.let {
                Icon(
                    Icons.Default.Close,
                    contentDescription = "Ẩn",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable(onClick = it),
                    tint = textColor,
                )
            }
        }
    }
}
